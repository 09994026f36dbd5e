package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.adapters.PrescribedMedicationListAdapter;
import com.jalvitec.app.patient.listeners.OnMedicationItemClickListener;
import com.jalvitec.app.patient.models.Prescription;

/**
 * One prescription (argument "EHRITEM"): the prescribing doctor, the patient and the medications.
 * The prescribing doctor can go on to send it to a pharmacy; a tap on a medication opens the
 * printable prescription.
 */
public class PrescriptionDetailFragment extends BaseFragment implements OnMedicationItemClickListener {

    @BindView(R.id.iv_doc_profile)
    ImageView ivDocProfile;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.rv_medications)
    RecyclerView rvMedications;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.cont_buttons)
    ViewGroup contButtons;
    @BindView(R.id.cont_send_to_pharmacy)
    ViewGroup contSendToButton;

    private Prescription prescription;

    public static PrescriptionDetailFragment newInstance(Prescription prescription) {
        PrescriptionDetailFragment fragment = new PrescriptionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EHRITEM", prescription);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "PrescriptionDetail";
    }

    @Override
    public String getTitle() {
        return "Prescription";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            prescription = (Prescription) getArguments().getSerializable("EHRITEM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription_detail, container, false);
        ButterKnife.bind(this, view);
        PrescribedMedicationListAdapter adapter = new PrescribedMedicationListAdapter(tvNoRecords, false, this);
        rvMedications.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMedications.setAdapter(adapter);
        if (prescription == null) {
            adapter.setMedications(null);
            contButtons.setVisibility(View.GONE);
            return view;
        }
        tvDocName.setText(prescription.getDoctorName());
        tvPatientName.setText(prescription.getPatientName());
        Glide.with(this).load(GenericUtils.getImageUrl(prescription.getDoctorImageUrl()))
                .apply(GenericUtils.getRequestOptions()).into(ivDocProfile);
        adapter.setMedications(prescription.getMedications());

        boolean isPrescriber = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor
                && CacheManager.getInstance().getCurrentUser().getUserId().equals(prescription.getDoctorId());
        contButtons.setVisibility(isPrescriber ? View.VISIBLE : View.GONE);
        contSendToButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EHRITEM", prescription);
            SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Prescription, bundle);
        });
        return view;
    }

    @Override
    public void onMedicationEditClick(int position) {
    }

    @Override
    public void onMedicationDeleteClick(int position) {
    }

    @Override
    public void onMedicationDetailClick(int position) {
        GenericUtils.openWebUrl(getActivity(), prescription.getPath());
    }
}
