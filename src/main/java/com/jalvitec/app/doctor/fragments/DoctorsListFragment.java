/*
 * Shows the current patient's doctors in a searchable list and turns taps on a row into a chat, a
 * call, a profile view, time selection or a booking. loadData fetches the doctors into the full
 * `doctors` list. filterDoctors copies into the adapter only the doctors that match the search
 * text, and it runs after each load, each edit and each sort. Item actions pass the chosen doctor,
 * appointment, chat or call data through the SharedData singleton and then open an activity whose
 * "FragmentId" extra holds a Constants.Fragment ordinal. LoadDoctorsAppointments requests free
 * slots for each doctor, counts the replies in numberOfDoctorsAppointmentsLoaded, and re-sorts the
 * list once the count reaches doctors.size().
 */
package com.jalvitec.app.doctor.fragments;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.jalvitec.app.common.listeners.OnNestedListItemClickListener;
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
import com.jalvitec.app.doctor.adapters.DoctorListAdapter;
import com.jalvitec.app.doctor.listeners.OnDoctorItemClickListener;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.Doctor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements three callback roles, and initHelper hands this same instance to the adapter for both
 * row actions and nested slot clicks.
 */
public class DoctorsListFragment extends BaseFragment implements OnDoctorItemClickListener,
        TextWatcher, OnNestedListItemClickListener {

    /**
     * The three bound views are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.rv_doctors)
    RecyclerView rvDoctors;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Given to the adapter, not used directly here.
     */
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    /**
     * Shows only the filtered subset, so positions reported by its callbacks refer to that subset,
     * not to `doctors`.
     */
    private DoctorListAdapter adapterDoctors;
    /**
     * Unfiltered source list. A load or a sort replaces it, and filterDoctors rebuilds the
     * adapter's contents from it.
     */
    private List<Doctor> doctors = new ArrayList<>();

    /**
     * Goes up once for each slot request that fails or succeeds with a true status. When it equals
     * doctors.size(), the sort can run.
     */
    private int numberOfDoctorsAppointmentsLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container attaches the view itself, so attachToRoot stays false.
        View mView = inflater.inflate(R.layout.fragment_doctors_list, container, false);
        // Binding must come before initHelper, which uses rvDoctors and etSearch.
        ButterKnife.bind(this, mView);
        initializeShimmer(mView);
        initHelper();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after onCreateView has bound the views the callbacks update.
        loadData();
    }

    private void initHelper() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvDoctors.setLayoutManager(layoutManager);

        adapterDoctors = new DoctorListAdapter(tvNoRecords, true, this, this);
        rvDoctors.setAdapter(adapterDoctors);

        // Every edit of the search box reaches filterDoctors through afterTextChanged.
        etSearch.addTextChangedListener(this);
    }

    @Override
    public void onDoctorItemInfoClick(int pos) {
        adapterDoctors.toggleOptionsAt(pos);
    }

    @Override
    public void onDoctorItemMessageClick(int pos) {
        final Doctor doctor = adapterDoctors.getItem(pos);
        // Does nothing when the adapter returns no doctor for this position.
        if (doctor == null) return;

        User user = CacheManager.getInstance().getCurrentUser();

        ArrayList<ChatUserModel> chatUserModels = new ArrayList<>();

        // The server gets a two-member list with the roles "patient" and "doctor" and answers with
        // a new or existing chat.
        chatUserModels.add(new ChatUserModel(user.getLoginId(), "patient"));
        chatUserModels.add(new ChatUserModel(doctor.getLoginId(), "doctor"));

        ChatUsers chatUsers = new ChatUsers(chatUserModels);
        startNewOrOpenChat(chatUsers);
    }

    @Override
    public void onDoctorItemCallClick(int pos) {
        final Doctor doctor = adapterDoctors.getItem(pos);
        if (doctor == null) return;

        // Calls are blocked until the doctor allows them, and the user is told to wait.
        if (!doctor.isCallAllowed()) {
            AlertUtils.showAlert(context, Constants.ErrorAlertTitle,
                    "You can't call right now. Kindly wait for appointed time.");
            return;
        }
        startCall(doctor);
    }

    @Override
    public void onDoctorItemDocProfileClick(int pos) {
        Doctor doctor = adapterDoctors.getItem(pos);
        if (doctor == null) return;

        // The doctor goes through SharedData; the intent carries only the fragment ordinal. The
        // cast below requires the host context to be a BaseActivity.
        SharedData.getInstance().setSelectedDoctor(doctor);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.DoctorProfile.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    @Override
    public void onDoctorItemAppointmentClick(int pos) {
        Doctor doctor = adapterDoctors.getItem(pos);
        if (doctor == null) return;

        SharedData.getInstance().setSelectedDoctor(doctor);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.SelectTime.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Also reached from onNestedListItemClicked when a slot inside a row is tapped.
     */
    public void bookAppointment(Appointment appointment) {
        // An expired slot is rejected before any shared state is changed.
        if (appointment.hasPassed()) {
            AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "This appointment is expired.");
            return;
        }

        SharedData.getInstance().setSelectedAppointment(appointment);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.BookAppointment.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Required by TextWatcher; filtering waits for afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        filterDoctors();
    }

    private void filterDoctors() {
        // Case-insensitive substring match on name or speciality, so "card" matches a speciality
        // of "Cardiology". An empty query is contained in every string, so clearing the box shows
        // every doctor.
        String query = etSearch.getText().toString().toLowerCase();
        List<Doctor> filteredList = new ArrayList<>();
        for (Doctor doctor : doctors) {
            if (doctor.getFullName().toLowerCase().contains(query) ||
                    doctor.getSpeciality().toLowerCase().contains(query)) {
                filteredList.add(doctor);
            }
        }
        // The adapter gets a new list each time rather than being edited in place.
        adapterDoctors.setDoctors(filteredList);
    }

    private void loadData() {
        startShimmerAnimation();

        final User user = CacheManager.getInstance().getCurrentUser();
        // The shimmer stops on success and on failure. On failure, an alert is also shown.
        WebServicesHandler.instance.getDoctorsListForPatient(user.getUserId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse json) throws Exception {
                stopShimmerAnimation();

                // With a false status the old list is kept, and it is empty on first load.
                // Filtering still runs below.
                if (!json.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, json.message());
                } else {
                    JSONArray jDoctors = json.optJSONArray("DoctorList");
                    if (jDoctors != null) {
                        // The list is replaced only when "DoctorList" is present; otherwise the
                        // previous doctors stay.
                        doctors = Doctor.parseDoctors(jDoctors, true);
                    }
                }
                // Runs in both branches so the adapter always reflects `doctors` with the current
                // search text applied.
                filterDoctors();
            }

            @Override
            public void onFailure(boolean andKill, RetrofitJSONResponse json, Exception e) {
                stopShimmerAnimation();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * doInBackground only sends one slot request per doctor. The answers arrive in callbacks, and
     * each answer calls publishProgress, which drives the sort.
     */
    public class LoadDoctorsAppointments extends AsyncTask<List<Doctor>, List<Doctor>, List<Doctor>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Turned off in onProgressUpdate once every doctor has been counted.
            startShimmerAnimation();
        }

        @Override
        protected List<Doctor> doInBackground(final List<Doctor>... lists) {
            // lists[0] is the doctor list passed to execute.
            for (final Doctor doctor : lists[0]) {
                WebServicesHandler.instance.getDoctorsAvaiableAppointmentSlots(doctor.getUserId(), new CustomCallback<RetrofitJSONResponse>() {

                    @Override
                    public void onSuccess(RetrofitJSONResponse json) throws Exception {
                        if (!json.status()) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, json.message());
                        } else {
                            // getJSONArray throws when "Appointments" is missing; onSuccess is
                            // declared to throw Exception.
                            List<Appointment> appointments = Appointment.parseAppointments(json.getJSONArray("Appointments"), false);
                            // One "now" and one pair of formatters serve every slot, so they are
                            // all judged against the same moment. The formats are weekday,
                            // day/month/year, and 12-hour time with an AM/PM marker.
                            Date todayDate = new Date();
                            SimpleDateFormat dfDate = new SimpleDateFormat("EEEE, dd/MM/yyyy");
                            SimpleDateFormat dfTime = new SimpleDateFormat("hh:mm a");

                            for (Appointment appointment : appointments) {
                                appointment.adjustData(dfDate, dfTime, todayDate, false);
                            }

                            // Keeps only slots that have not passed; with three slots and one
                            // past, the doctor stores two.
                            ArrayList<Appointment> futureSlots = new ArrayList<>();
                            for (Appointment appointment : appointments) {
                                if (!appointment.hasPassed()) futureSlots.add(appointment);
                            }
                            doctor.setAppointmentSlots(futureSlots);

                            // Counted only after the slots are stored, so the sort sees this
                            // doctor's final list.
                            numberOfDoctorsAppointmentsLoaded++;
                            publishProgress(lists);
                        }
                    }

                    @Override
                    public void onFailure(boolean andKill, RetrofitJSONResponse json, Exception e) {
                        // A failed request still counts, so one unreachable doctor does not hold
                        // back the sort for the rest.
                        numberOfDoctorsAppointmentsLoaded++;
                        publishProgress(lists);
                    }
                });
            }

            // One more update after the loop, so the check runs even if no callback fires, for
            // example 0 == 0 with an empty list.
            publishProgress(lists);

            return lists[0];
        }

        @Override
        protected void onProgressUpdate(List<Doctor>... values) {
            super.onProgressUpdate(values);
            // Sort by number of free slots once every doctor has been answered
            if (numberOfDoctorsAppointmentsLoaded == doctors.size()) {
                // The list passed to the task becomes the source list before sorting.
                doctors = values[0];
                Collections.sort(doctors, new Comparator<Doctor>() {
                    @Override
                    public int compare(Doctor o1, Doctor o2) {
                        // Descending by slot count, with null counted as 0. If A has 2 slots and B
                        // has 5, compare(A, B) = 5 - 2 = 3 > 0, so B comes first.
                        return (o2.getAppointmentSlots() != null ? o2.getAppointmentSlots().size() : 0) - (o1.getAppointmentSlots() != null ? o1.getAppointmentSlots().size() : 0);
                    }
                });
                // Re-applies the search text to the newly sorted list.
                filterDoctors();
                stopShimmerAnimation();
            }
        }

        @Override
        protected void onPostExecute(List<Doctor> doctors) {
            // The result needs no extra handling because onProgressUpdate has already updated the
            // list.
            super.onPostExecute(doctors);
        }
    }

    private void startNewOrOpenChat(ChatUsers chatUsers) {
        // Both callbacks dismiss this progress dialog before doing anything else.
        AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.startChat(chatUsers, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse json) throws Exception {
                AlertUtils.dismissProgress();
                if (!json.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, json.message());
                } else {
                    // A true status without a "Chats" object gets the generic error instead of
                    // opening a chat.
                    JSONObject jChat = json.optJSONObject("Chats");
                    if (jChat == null) {
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                        return;
                    }

                    ChatItem chatItem = new ChatItem(jChat);
                    // The chat screen is opened with this ChatItem through SharedData, not through
                    // the intent.
                    SharedData.getInstance().setSelectedChatItem(chatItem);

                    Intent intent = new Intent(context, SimpleFragmentActivity.class);
                    intent.putExtra("FragmentId", Constants.Fragment.ChatFragment.ordinal());
                    ((BaseActivity) context).startActivity(intent, true);
                }
            }

            @Override
            public void onFailure(boolean andKill, RetrofitJSONResponse json, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    private void startCall(final Doctor doctor) {
        AlertUtils.showProgress(getActivity());

        User user = CacheManager.getInstance().getCurrentUser();
        String fromLoginId = user.getLoginId();
        String toLoginId = doctor.getLoginId();
        String fromName = CacheManager.getInstance().getCurrentUser().getFullName();
        // Sends the caller's and the doctor's login ids and the caller's name.
        WebServicesHandler.instance.getDataForCallWithoutNotification(fromLoginId, toLoginId, fromName, 0, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse json) throws Exception {
                AlertUtils.dismissProgress();
                // Missing fields default to empty strings and false, so a reply without
                // "IsUserLive" is treated as the doctor being offline.
                String sessionId = json.optString("SessionId", "");
                String tokenId = json.optString("TokenId", "");
                boolean isUserLive = json.optBoolean("IsUserLive", false);
                String callerFullName = CacheManager.getInstance().getCurrentUser().getFullName();
                // When the doctor is offline only an alert is shown, and no call screen opens.
                if (!isUserLive) {
                    AlertUtils.showAlert(context, Constants.ErrorAlertTitle, doctor.getFullName()
                            + " is not online right now. We have notified him. Kindly try again in a few minutes.");
                    CallData callData = new CallData(doctor.getLoginId(), callerFullName, "", "", "");
                } else {
                    // The session id and token are stored on their own and also inside the
                    // CallData stored below, before CallActivity starts.
                    SharedData.getInstance().setOpenTokCallSessionId(sessionId);
                    SharedData.getInstance().setOpenTokCallToken(tokenId);
                    CallData callData = new CallData(doctor.getLoginId(), callerFullName, sessionId, tokenId, doctor.getUserId());
                    SharedData.getInstance().setCallData(callData);

                    Intent intent = new Intent(context, CallActivity.class);
                    intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());
                    ((BaseActivity) context).startActivity(intent, true);
                }
            }

            @Override
            public void onFailure(boolean andKill, RetrofitJSONResponse json, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }


    @Override
    public void onNestedListItemClicked(int parentItemPosition, int nestedItemPosition) {
        // Positions are the adapter's, so they are looked up in the filtered list it shows.
        SharedData.getInstance().setSelectedDoctor(adapterDoctors.getItem(parentItemPosition));
        // nestedItemPosition indexes that doctor's future slots, as stored by
        // LoadDoctorsAppointments.
        bookAppointment(adapterDoctors.getItem(parentItemPosition).getAppointmentSlots().get(nestedItemPosition));
    }

    /**
     * The next three overrides give BaseFragment a fixed name, a screen title and a request to
     * show the header.
     */
    @Override
    public String getName() {
        return "DoctorsListFragment";
    }

    @Override
    public String getTitle() {
        return "Doctors List";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
