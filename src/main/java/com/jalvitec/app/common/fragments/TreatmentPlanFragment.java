package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.PrescriptionListAdapter;
import com.jalvitec.app.common.listeners.OnPrescriptionItemClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.OrderList;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.Prescription;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A patient's treatment plan: the prescriptions of the patient named by the "patientId" argument
 * (else of the current user, or of the doctor's patients). A doctor opens a prescription to send
 * it to a pharmacy, edits it by adding medications, and adds to the plan of the appointment named
 * by "appointmentId"; a patient opens the printable prescription.
 */
public class TreatmentPlanFragment extends BaseFragment implements OnPrescriptionItemClickListener {

    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.rv_prescriptions)
    RecyclerView rvPrescriptions;
    @BindView(R.id.btn_add_plan)
    Button btnAddPlan;

    private PrescriptionListAdapter adapter;
    private String patientId;
    private String appointmentId;

    @Override
    public String getName() {
        return "TreatmentPlan";
    }

    @Override
    public String getTitle() {
        return "Treatment Plan";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treatment_plan, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            patientId = getArguments().getString("patientId");
            appointmentId = getArguments().getString("appointmentId");
        }
        boolean isDoctor = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor;
        adapter = new PrescriptionListAdapter(tvNoRecords, isDoctor, this);
        rvPrescriptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPrescriptions.setAdapter(adapter);
        btnAddPlan.setVisibility(isDoctor && patientId != null && appointmentId != null ? View.VISIBLE : View.GONE);
        btnAddPlan.setOnClickListener(v -> addMedication(patientId, appointmentId));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPrescriptions();
    }

    private void loadPrescriptions() {
        AlertUtils.showProgress(getActivity());
        Callback<OrderList> callback = new Callback<OrderList>() {
            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                AlertUtils.dismissProgress();
                adapter.setPrescriptions(response.body() == null ? null : response.body().getPharmacyInfo());
            }

            @Override
            public void onFailure(Call<OrderList> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        };
        if (patientId != null) {
            WebServicesHandler.instance.ordersListPatient(patientId, callback);
        } else if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient) {
            WebServicesHandler.instance.ordersListPatient(CacheManager.getInstance().getCurrentUser().getUserId(), callback);
        } else {
            WebServicesHandler.instance.ordersListDoctor(CacheManager.getInstance().getCurrentUser().getUserId(), callback);
        }
    }

    private void addMedication(String patientId, String appointmentId) {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        bundle.putString("appointmentId", appointmentId);
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentAddEditMedicine, bundle);
    }

    @Override
    public void onPrescriptionDetailClick(int position) {
        Prescription prescription = adapter.getItem(position);
        if (prescription == null) return;
        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EHRITEM", prescription);
            SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Prescription, bundle);
        } else {
            GenericUtils.openWebUrl(getActivity(), prescription.getPath());
        }
    }

    @Override
    public void onPrescriptionEditClick(int position) {
        Prescription prescription = adapter.getItem(position);
        if (prescription != null) {
            addMedication(prescription.getPatientId(), prescription.getVisitId());
        }
    }
}
