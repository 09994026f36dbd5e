/*
 * Shows the current doctor's patients in a searchable list and turns taps on a row into profile,
 * chat, call, treatment plan or doctor notes screens. Once the view is created, the full list is
 * fetched from the server by the doctor's user id and kept in patients. Every edit of the search
 * box, and each successful response, runs filterPatients, which hands a matching subset to the
 * adapter. Row actions come back from the adapter as positions and are resolved with getItem, and
 * their data reaches the next screen through SharedData or intent extras. Chat and call first ask
 * the server for a chat item or a call session.
 */
package com.jalvitec.app.patient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.CallActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.CallData;
import com.jalvitec.app.common.models.ChatItem;
import com.jalvitec.app.common.models.ChatUserModel;
import com.jalvitec.app.common.models.ChatUsers;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.doctor.fragments.FragmentDoctorNotes;
import com.jalvitec.app.patient.adapters.PatientsListAdapter;
import com.jalvitec.app.patient.listeners.OnPatientItemClickListener;
import com.jalvitec.app.patient.models.Patient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PatientsListFragment extends BaseFragment implements OnPatientItemClickListener, TextWatcher {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.rv_patients)
    RecyclerView rvPatients;

    private PatientsListAdapter adapterPatients;
    /**
     * Full, unfiltered list from the last successful load; filtering only builds new lists from
     * it, so clearing the search restores every patient.
     */
    private List<Patient> patients;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_patients_list, container, false);
        // Binding must come before initHelper, which uses the bound RecyclerView, search box and
        // empty-state text.
        ButterKnife.bind(this, v);
        initHelper();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has bound the views and created the adapter.
        loadData();
    }

    private void initHelper() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvPatients.setLayoutManager(manager);

        // The adapter receives the empty-state text view and this fragment, which gets its row
        // click callbacks.
        adapterPatients = new PatientsListAdapter(tvNoRecords, this);
        rvPatients.setAdapter(adapterPatients);

        etSearch.addTextChangedListener(this);
        // Starts empty, so a filter run before the first load finds no patients.
        patients = new ArrayList<>();
    }

    @Override
    public String getName() {
        return "PatientsListFragment";
    }

    @Override
    public String getTitle() {
        return "Patients List";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onPatientItemInfoClick(int adapterPosition) {
        // The info tap only toggles that row's options inside the adapter; no data is loaded.
        adapterPatients.toggleOptionsAt(adapterPosition);
    }

    @Override
    public void onPatientItemMessageClick(int adapterPosition) {
        Patient patient = adapterPatients.getItem(adapterPosition);
        // A position with no patient, as resolved by the adapter, ends the tap silently.
        if (patient == null) return;

        User doctor = CacheManager.getInstance().getCurrentUser();
        // Participants are the logged-in user with role doctor, followed by the patient with role
        // patient, each identified by login id.
        ArrayList<ChatUserModel> arr = new ArrayList<>();
        arr.add(new ChatUserModel(doctor.getLoginId(), "doctor"));
        arr.add(new ChatUserModel(patient.getLoginId(), "patient"));
        startNewOrOpenChat(new ChatUsers(arr));
    }

    @Override
    public void onPatientItemCallClick(int adapterPosition) {
        Patient patient = adapterPatients.getItem(adapterPosition);
        if (patient == null) return;

        // The call gate is checked before any request, so a patient outside the allowed time never
        // triggers a session fetch.
        if (!patient.isCallAllowed()) {
            AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "You can't call right now. Kindly wait for appointed time.");
            return;
        }

        startCall(patient);
    }

    @Override
    public void onPatientItemPatientProfileClick(int adapterPosition) {
        Patient patient = adapterPatients.getItem(adapterPosition);
        if (patient == null) return;

        // The patient is handed on through the SharedData singleton rather than the intent, so it
        // is set before the activity starts.
        SharedData.getInstance().setSelectedPatient(patient);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        // The screen to show travels as the ordinal of the Constants.Fragment constant, so
        // reordering that enum changes which number each screen is sent as.
        intent.putExtra("FragmentId", Constants.Fragment.PatientProfile.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    @Override
    public void onPatientItemTreatmentPlanClick(int adapterPosition) {
        // The tapped position is not used; every row opens the ORDERLIST screen with no arguments.
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.ORDERLIST, null);
    }

    @Override
    public void onPatientItemDoctorNotesClick(int position) {
        Patient patient = adapterPatients.getItem(position);
        // Builds the doctor notes arguments from the row's patient user id, the logged-in user's
        // id, the patient's appointment id and the literal "No".
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentDoctorNotes, FragmentDoctorNotes.newInstanceBundle(patient.getUserId(), CacheManager.getInstance().getCurrentUser().getUserId(), patient.getAppointmentId(), "No"));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the after-change hook does work: each edit of the search box refilters the full list.
     */
    @Override
    public void afterTextChanged(Editable s) {
        filterPatients();
    }

    private void filterPatients() {
        // The query and the fields are lowercased with the default locale, which makes the match
        // case-insensitive. An empty query matches every patient, since any string contains the
        // empty string.
        String query = etSearch.getText().toString().toLowerCase();

        List<Patient> filteredList = new ArrayList<>();
        for (Patient patient : patients) {
            // A patient is kept if any of full name, email, MR number or primary address contains
            // the query; for example, a query of "sar" keeps a patient named "Sara" even if no
            // other field matches.
            if (patient.getFullName().toLowerCase().contains(query) ||
                    patient.getEmail().toLowerCase().contains(query) ||
                    patient.getMrNumber().toLowerCase().contains(query) ||
                    patient.getPrimaryAddress().toLowerCase().contains(query)) {
                filteredList.add(patient);
            }
        }

        // The adapter gets a new list each time; patients itself is never changed here.
        adapterPatients.setPatients(filteredList);
    }

    private void loadData() {
        AlertUtils.showProgress(getActivity());
        User doctor = CacheManager.getInstance().getCurrentUser();

        // The list is requested by the logged-in user's user id, and a progress indicator stays up
        // until either callback dismisses it.
        WebServicesHandler.instance.getPatientList(doctor.getUserId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                Logs.apiResponse(response.toString());
                if (response.status()) {
                    // A successful response replaces the whole list; a failed status keeps the
                    // previous one.
                    patients = Patient.getPatientList(response);
                } else {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                }
                // Runs in both branches, so the current search text is applied to whatever list is
                // now held.
                filterPatients();
            }

            @Override
            public void onFailure(boolean internetIssue, RetrofitJSONResponse response, Exception e) {
                // On a request failure the list is left as it was and is not refiltered; only a
                // generic error is shown.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    private void startNewOrOpenChat(ChatUsers chatUsers) {
        AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.startChat(chatUsers, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                if (response.status()) {
                    JSONObject chatsObj = response.optJSONObject("Chats");
                    // A success status without a Chats object is treated as an error, and no
                    // screen opens.
                    if (chatsObj == null) {
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                        return;
                    }

                    ChatItem chatItem = new ChatItem(chatsObj);
                    // The chat item is stored in SharedData before the chat screen starts, because
                    // the intent carries only the screen ordinal.
                    SharedData.getInstance().setSelectedChatItem(chatItem);
                    Intent intent = new Intent(context, SimpleFragmentActivity.class);
                    intent.putExtra("FragmentId", Constants.Fragment.ChatFragment.ordinal());
                    ((BaseActivity) context).startActivity(intent, true);
                } else {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                }
            }

            @Override
            public void onFailure(boolean isOnline, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Requests session data for a call to the patient, stores it in SharedData and opens the call
     * screen; the patient parameter is final so the callback can use it.
     */
    private void startCall(final Patient patient) {
        AlertUtils.showProgress(getActivity());
        String callerId = CacheManager.getInstance().getCurrentUser().getLoginId();
        String opponentId = patient.getLoginId();
        String fullName = CacheManager.getInstance().getCurrentUser().getFullName();

        CustomCallback<RetrofitJSONResponse> callback = new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                if (response.status()) {
                    // A missing SessionId or TokenId becomes an empty string rather than stopping
                    // the call screen from opening.
                    String sessionId = response.optString("SessionId", "");
                    String token = response.optString("TokenId", "");
                    response.optBoolean("IsUserLive", false);
                    String callerName = CacheManager.getInstance().getCurrentUser().getFullName();

                    // The session id and token are stored both on their own and inside the
                    // CallData built below.
                    SharedData.getInstance().setOpenTokCallSessionId(sessionId);
                    SharedData.getInstance().setOpenTokCallToken(token);

                    CallData callData = new CallData(patient.getLoginId(), callerName, sessionId, token, patient.getUserId());
                    SharedData.getInstance().setCallData(callData);
                    SharedData.getInstance().setReceiverName(patient.getFullName());
                    SharedData.getInstance().setReceiverImageUrl(patient.getImageUrl());

                    Intent intent = new Intent(context, CallActivity.class);
                    // The call screen passes these profile ids on to the doctor's notes.
                    String patientId = patient.getUserId(), doctorId = CacheManager.getInstance().getCurrentUser().getUserId(), appointmentId = patient.getAppointmentId();
                    Bundle bundle = new Bundle();
                    bundle.putString("patientId", patientId);
                    bundle.putString("doctorId", doctorId);
                    bundle.putString("appointmentId", appointmentId);
                    // The ids go in a nested Bundle under the key bundle, so the receiver must
                    // read that extra first.
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());
                    ((BaseActivity) context).startActivity(intent, true);
                } else {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                }
            }

            @Override
            public void onFailure(boolean internetIssue, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        };

        // The request is sent only after the callback is built; caller and opponent are login ids,
        // and the caller's full name goes with them.
        WebServicesHandler.instance.getDataForCallWithoutNotification(callerId, opponentId, fullName, 0, callback);
    }
}
