/*
 * Shows the pharmacy view of one prescription, which is passed in under the "EHRITEM" argument. It
 * fills in the patient name and title, hides the date of birth, MR number, gender and blood group,
 * and gives titles to the child header fragments. It then fetches the patient's prescriptions and
 * splits them between two child list fragments, one for current and one for past medication. The
 * send button opens the add/edit pharmacy screen with the current list and the prescription.
 * onCreate must store the prescription before onCreateView calls initView, because initView and
 * the request read it straight away.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.PatientPrescriptionResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.models.Prescription;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPharmacy extends BaseFragment {
    @BindView(R.id.btn_send_to_pharmacy)
    TextView btnSendPharmacy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mr_no)
    TextView tvMrNumber;
    @BindView(R.id.tv_dob)
    TextView tvDob;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_blood_group)
    TextView tvBloodGroup;
    /**
     * Holds the prescription read from the arguments in onCreate. It stays null if no arguments
     * were given, and initView dereferences it.
     */
    Prescription orderListItem;
    /**
     * Shared between the request callback, which fills it, and the send button, which passes this
     * same list on. If the button is tapped before the response arrives, the list is still empty.
     */
    ArrayList<PatientPrescriptionResponse> currentMedication;
    FragmentRecyclerViewOrderListItem fragmentCurrentMedicationList;
    FragmentRecyclerViewOrderListItem fragmentPastMedicationList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the key "EHRITEM", the same key the order-list fragment uses when it opens
            // detail screens.
            orderListItem = (Prescription) getArguments().getSerializable("EHRITEM");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription, container, false);
        ButterKnife.bind(this, view);
        // Created fresh for each view before initView starts the request, so a recreated view does
        // not add the loaded items to an older list.
        currentMedication = new ArrayList<>();
        initView();
        return view;
    }


    private void addListeners(){

        btnSendPharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentMedication", currentMedication);
                bundle.putSerializable("pharmacyInfo", orderListItem);

                // The target screen receives the current-medication list under "currentMedication"
                // and the prescription under "pharmacyInfo".
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentAddEditPharmacy, bundle);
            }
        });
    }
    /**
     * The child fragments looked up here are declared in fragment_prescription, so they must exist
     * once the layout is inflated. Otherwise the casts and the setTitle calls fail.
     */
    private void initView() {
            tvName.setText(orderListItem.getFirstName()+" "+orderListItem.getLastName());
            tvTitle.setText(orderListItem.getPatientName());

        tvBloodGroup.setVisibility(View.GONE);
            tvGender.setVisibility(View.GONE);
            tvDob.setVisibility(View.GONE);
            tvMrNumber.setVisibility(View.GONE);
        ((FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_patient_info_title)).setTitle("Patient Info");
        ((FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_encounter_comments)).setTitle("Encounter Comments");
        ((FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_past_medication_history_title)).setTitle("Past Medication History");
        ((FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_current_medication_history_title)).setTitle("Current Medication");
        fragmentCurrentMedicationList = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_current_medication_history_list);
        fragmentPastMedicationList = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_past_medication_history_list);
        // Both lists start out empty, so each shows nothing until the response arrives, and still
        // nothing if the response is null or empty.
        fragmentCurrentMedicationList.setOrderListItems(new ArrayList<>());
        fragmentPastMedicationList.setOrderListItems(new ArrayList<>());
        loadPatientsPrescription();
        addListeners();
    }

    private void loadPatientsPrescription() {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getPatientPrescriptionsById(orderListItem.getId(), new Callback<ArrayList<PatientPrescriptionResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<PatientPrescriptionResponse>> call, Response<ArrayList<PatientPrescriptionResponse>> response) {
                AlertUtils.dismissProgress();

                // A null or empty body leaves the two empty lists from initView in place.
                if (response.body() != null && response.body().size() > 0) {

                    ArrayList<PatientPrescriptionResponse> pastMedication = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        // Only a flag equal to 1 counts as current; any other value goes to past.
                        // Example: flags 1, 0, 1 put two items in the current list and one in the
                        // past list.
                        if (response.body().get(i).getCurrentMedication() == 1)
                            currentMedication.add(response.body().get(i));
                        else
                            pastMedication.add(response.body().get(i));
                    }
                    fragmentPastMedicationList.setOrderListItems(pastMedication);
                    fragmentCurrentMedicationList.setOrderListItems(currentMedication);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<PatientPrescriptionResponse>> call, Throwable t) {
                // On failure the progress indicator is dismissed and the lists stay empty; nothing
                // else is shown.
                AlertUtils.dismissProgress();
            }
        });
    }
    @Override
    public String getName() {
        return "Pharmacy";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getTitle() {
        return "Pharmacy";
    }
}
