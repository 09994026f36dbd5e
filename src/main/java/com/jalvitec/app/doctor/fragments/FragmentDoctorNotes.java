/*
 * Shows a patient's doctor notes as a four-tab screen with a patient header. onCreateView reads
 * the patient, doctor and appointment ids from the arguments and starts two web calls: one for the
 * doctor notes and one for the diagnosis list. When the notes arrive, initView sets up a
 * FragmentTabHost whose child fragments each get the three ids plus their own part of the notes
 * response, and then fills the header. The diagnosis list is kept in filteredDiagnosis, which
 * other code reads through getFilteredDiagnosis. onResume broadcasts a close-popup event, and
 * onDetach may open the appointment room when the loadVideo argument is "YES".
 */
package com.jalvitec.app.doctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentAddEditNote;
import com.jalvitec.app.common.fragments.FragmentDiseases;
import com.jalvitec.app.common.fragments.FragmentMedications;
import com.jalvitec.app.common.fragments.FragmentReferTo;
import com.jalvitec.app.common.models.DoctorNotes;
import com.jalvitec.app.common.models.GetDiagnosis.GetDiagnosisResponse;
import com.jalvitec.app.common.models.GetDiagnosis.Message;
import com.jalvitec.app.common.models.GetDoctorNotesInput;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentDoctorNotes extends BaseFragment {

    @Override
    public String getName() {
        return "DoctorNotes";
    }

    @Override
    public String getTitle() {
        return "Doctor's Notes";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    /**
     * Assigned only in initView, so it stays null until the doctor notes response has been
     * handled.
     */
    FragmentTabHost mTabHost;
    @BindView(R.id.tv_mr_no)
    TextView tvMrNumber;
    @BindView(R.id.tv_dob)
    TextView tvDob;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_blood_group)
    TextView tvBloodGroup;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set in the success callback of loadOrdersList; initView and patientInfoView dereference it,
     * so they must only run after that callback.
     */
    DoctorNotes doctorNotes;
    /**
     * Read from the arguments as strings; loadOrdersList passes each through Integer.parseInt, so
     * all three must be numeric strings.
     */
    String patientId,doctorId,appointmentId;
    private List<Message> listDiagnosis;
    /**
     * Rebuilt as a new list on each successful diagnosis call and null before the first one.
     */
    ArrayList<SuggestionListItem> filteredDiagnosis;

    /**
     * The keys must match those read in onCreateView and onDetach; passing "YES" as
     * loadVideoOnBack makes onDetach open the appointment room, and any other value does nothing.
     */
    public static Bundle newInstanceBundle(String patientId, String doctorId,
                                             String appointmentId,String loadVideoOnBack) {
        Bundle bundle=new Bundle();
        bundle.putString("patientId", patientId);
        bundle.putString("doctorId", doctorId);
        bundle.putString("appointmentId", appointmentId);
        bundle.putString("loadVideo", loadVideoOnBack);
        return bundle;
    }

    //Return the diagnosis array for autocompletetextview
    public ArrayList<SuggestionListItem> getFilteredDiagnosis(){
        // Returns the field itself rather than a copy, so callers get null before loadDiagnosis
        // succeeds and share the same list afterwards.
        return  this.filteredDiagnosis;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_doctor_notes, container,
                    false);

        ButterKnife.bind(this,view);

        // Without arguments the ids stay null, and the Integer.parseInt calls in loadOrdersList
        // then throw NumberFormatException.
        if(getArguments()!=null) {
            patientId = getArguments().getString("patientId");
            doctorId = getArguments().getString("doctorId");
            appointmentId = getArguments().getString("appointmentId");
        }

            // Both requests start before the view is returned and each shows and dismisses the
            // progress dialog itself; the tabs are built later from the notes callback, which
            // checks getView() first.
            loadOrdersList();

            loadDiagnosis();
            return view;
        }

    /* Diagnosis */
    private void loadDiagnosis() {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getDiagnosis(new CustomCallback<GetDiagnosisResponse>() {
            @Override
            public void onSuccess(GetDiagnosisResponse response) throws Exception {

                listDiagnosis = response.getMessage();
                filteredDiagnosis = new ArrayList<>();
                // Copying each Message into a new list gives the SuggestionListItem-typed list,
                // while listDiagnosis keeps the response's own list.
                for (Message diagnosis : listDiagnosis)
                    filteredDiagnosis.add(diagnosis);

                // The progress dialog is dismissed on success and on failure.
                AlertUtils.dismissProgress();
            }

            @Override
            public void onFailure(boolean isNetworkError, GetDiagnosisResponse response, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle,Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Builds four tabs in a fixed order (SOAP, Medications, Diseases, Refer To) with tags tab1 to
     * tab4; each tab's bundle carries the three ids plus the serializable part of doctorNotes that
     * its fragment uses.
     */
    private void initView(View view) {
        mTabHost = (FragmentTabHost) view.findViewById(R.id.tab_host);
        // setup must run before any addTab call; the child fragment manager places the tab
        // fragments in android.R.id.tabcontent.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setStripEnabled(false);

        Bundle bSOAP = new Bundle();
        bSOAP.putSerializable("SOAP", doctorNotes.getDoctorNoteTemplates());
        bSOAP.putString("doctorId", doctorId);
        bSOAP.putString("patientId", patientId);
        bSOAP.putString("appointmentId", appointmentId);
        // Only this first indicator is built in the selected colours, matching the first added tab
        // being the current one.
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(tabStyle("SOAP", true)),
                FragmentAddEditNote.class, bSOAP);

        Bundle bMedications = new Bundle();
        bMedications.putSerializable("medicationHistory", doctorNotes.getMedicationHistory());
        bMedications.putString("patientId", patientId);
        bMedications.putString("doctorId", doctorId);
        bMedications.putString("appointmentId", appointmentId);
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(tabStyle("Medications", false)),
                FragmentMedications.class, bMedications);

        Bundle bDiseases = new Bundle();
        bDiseases.putString("patientId",patientId);
        bDiseases.putString("doctorId",doctorId);
        bDiseases.putString("appointmentId",appointmentId);
        bDiseases.putSerializable("disease",doctorNotes.getDiseaseList());
        bDiseases.putSerializable("medicalHistory",doctorNotes.getMedicalHistories());
        mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator(tabStyle("Diseases", false)),
                FragmentDiseases.class, bDiseases);

        Bundle bReferTo = new Bundle();
        bReferTo.putString("patientId", patientId);
        bReferTo.putString("doctorId", doctorId);
        bReferTo.putString("appointmentId", appointmentId);
        bReferTo.putSerializable("home",doctorNotes.getHomeHealthUsers());
        bReferTo.putSerializable("hospital",doctorNotes.getHospitalUsers());
        mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator(tabStyle("Refer To", false)),
                FragmentReferTo.class, bReferTo);

        // Registered once every tab exists; after that, each tab change repaints all indicators.
        tabsListener();

        patientInfoView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it, once on every resume.
        Intent in=new Intent("broadcast_event");
        in.putExtra("tag","close_pop_up_window");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);

    }

    private void patientInfoView(){

        // When patient info is missing, the header views keep their layout defaults.
        if(doctorNotes.getPatientInfo() != null){

            // First and last name are joined with no separator, so "A" and "B" display as "AB".
            tvTitle.setText(doctorNotes.getPatientInfo().getFirstName()+doctorNotes.getPatientInfo().getLastName());
            tvBloodGroup.setText("Blood Group: "+doctorNotes.getPatientInfo().getBloodGroup());
            tvGender.setText("Gender: "+doctorNotes.getPatientInfo().getGender());
            tvDob.setText("DOB: "+ GenericUtils.getDateFromISOFormat(doctorNotes.getPatientInfo().getDob()));
            tvMrNumber.setText(doctorNotes.getPatientInfo().getMrNumber());
        }
    }

    /**
     * Inflated with no parent; an unselected indicator keeps the layout's own colours and gets no
     * border until the listener repaints it.
     */
    private View tabStyle(String tvString, boolean isSelected) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.top_tab_indicator,  null, false);
        LinearLayout llMain = (LinearLayout) view.findViewById(R.id.ll_main_indicator_layout);
        if (isSelected) {
            llMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(tvString);
        if (isSelected) {
            tv.setTextColor(getResources().getColor(R.color.btn_white1));
        }

        return view;
    }

    private void tabsListener() {

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Each indicator is compared with getCurrentTabView; the current one gets white
                // text on primary dark, and every other one gets black text.
                for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
                    TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.title);
                    LinearLayout LLtab = (LinearLayout) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.ll_main_indicator_layout);
                    if (mTabHost.getCurrentTabView().equals(mTabHost.getTabWidget().getChildAt(i))) {
                        tv.setTextColor(getResources().getColor(R.color.btn_white1));
                        LLtab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.black));
                        LLtab.setBackgroundColor(getResources().getColor(R.color.btn_white1));
                        // setBackgroundResource replaces the colour set on the line above, so
                        // unselected tabs end up with the border drawable as their background.
                        LLtab.setBackgroundResource(R.drawable.border_primary_dark);
                    }
                }
            }
        });
    }

/**
 * Parses the three ids into the request; on success it stores the response and builds the tabs
 * only if the view still exists, and on failure it shows the generic error alert.
 */
public void loadOrdersList() {

        AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.getDoctorNotesUpdated(new GetDoctorNotesInput(Integer.parseInt(patientId), Integer.parseInt(doctorId), Integer.parseInt(appointmentId)), new CustomCallback<DoctorNotes>() {
            @Override
            public void onSuccess(DoctorNotes response) throws Exception {

                AlertUtils.dismissProgress();

                doctorNotes = response;

                // Builds the tabs from this response; skipped if the view is already gone.
                if (getView() != null) {
                    initView(getView());
                }
                Log.d("DOCTOR NOTES UPDATED","Hitting"+response);

            }

            @Override
            public void onFailure(boolean isNetworkError, DoctorNotes response, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle,Constants.GenericErrorMsg);
            }
        });

    }

    
    /**
     * When the loadVideo argument equals "YES", the appointment room activity starts as this
     * fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if(getArguments()!=null) {
            // Any exception here is printed and ignored, including the NullPointerException that
            // equals raises when loadVideo was never set.
            try {
                if(getArguments().getString("loadVideo").equals("YES")){
                    startActivity(new Intent(getContext(),ActivityAppointmentRoom.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
