/*
 * Shows a patient's medications as two lists, current and past, filled in two child list fragments
 * declared in the layout. onCreateView reads the history, patient id and appointment id from the
 * arguments and looks up the child fragments. onResume runs after it and uses them, sorting every
 * entry by its stop date against today each time the screen comes back. The add button opens the
 * add-medicine screen with the same patient and appointment ids, and onResume can then merge the
 * prescription that screen leaves in SharedData.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.PatientPrescriptionResponse;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class FragmentMedications extends BaseFragment {

    /**
     * Filled from the arguments in onCreateView and grown in onResume; it is the single source for
     * both displayed lists.
     */
    ArrayList<PatientPrescriptionResponse> medicationHistory;
    String patientId;
    String appointmentId;
    @BindView(R.id.btn_add_medication)
    Button btnAddMedication;

    FragmentRecyclerViewOrderListItem fragmentPastMedicationList;
    FragmentRecyclerViewOrderListItem fragmentMedications;
    FragmentRecyclerViewOrderListItem fragmentCurrentMedicationList;

    public FragmentMedications() {
    }

    @Override
    public String getName() {
        return "Medications";
    }

    @Override
    public void onResume() {
        super.onResume();
        // A prescription left in SharedData, for example by the add-medicine screen, is merged in
        // once. contains() compares ids (the model's equals), so a history that already holds it,
        // such as the one of reopened notes, gets no duplicate.
        if (SharedData.getInstance().getSelectedPatientPrescription() != null) {
            if (medicationHistory != null && !medicationHistory.contains(SharedData.getInstance().getSelectedPatientPrescription())) {
                medicationHistory.add(SharedData.getInstance().getSelectedPatientPrescription());
            }
        }
        // Both lists are built again from the whole history on every resume and then replace the
        // child lists' contents, so entries are not shown twice.
        ArrayList<PatientPrescriptionResponse> pastMedications = new ArrayList<>();
        ArrayList<PatientPrescriptionResponse> currentMedications = new ArrayList<>();

        // Relies on onCreateView having found a "medicationHistory" list in the arguments.
        for (int i = 0; i < medicationHistory.size(); i++) {
            try {
                // A stop date after today counts as current. A date equal to today or earlier is
                // past. Entries whose date fails to parse are listed as current.
                if (GenericUtils.dateCompareType.AFTER == GenericUtils.compareStringDates(medicationHistory.get(i).getStopDate(), GenericUtils.getCurrentDateInString())) {
                    currentMedications.add(medicationHistory.get(i));
                } else {
                    pastMedications.add(medicationHistory.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                currentMedications.add(medicationHistory.get(i));
            }
        }
        // These child fragments were found in onCreateView, which runs before the first onResume.
        fragmentCurrentMedicationList.setOrderListItems(currentMedications);
        fragmentPastMedicationList.setOrderListItems(pastMedications);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medications, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // The keys "medicationHistory", "patientId" and "appointmentId" must match the ones
            // the caller puts in the arguments.
            medicationHistory = (ArrayList<PatientPrescriptionResponse>) getArguments().getSerializable("medicationHistory");
            patientId = getArguments().getString("patientId");
            appointmentId = getArguments().getString("appointmentId");
        }
        // The headers and lists are child fragments declared in the inflated layout, so
        // findFragmentById can reach them right after inflation.
        FragmentTitleHeader header = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_past_medication_history_title);
        header.setTitle("Past Medication History");

        FragmentTitleHeader historyTitle = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_current_medication_history_title);
        historyTitle.setTitle("Current Medication");

        fragmentCurrentMedicationList = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_current_medication_history_list);

        fragmentPastMedicationList = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_past_medication_history_list);
        // The past list starts empty here and gets its real entries in onResume.
        fragmentPastMedicationList.setOrderListItems(new ArrayList<>());

        btnAddMedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes on the same ids this fragment received, under the same keys.
                bundle.putString("patientId", patientId);
                bundle.putString("appointmentId", appointmentId);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentAddEditMedicine, bundle);
            }
        });

        return view;
    }


    @Override
    public String getTitle() {
        return "Medications";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
