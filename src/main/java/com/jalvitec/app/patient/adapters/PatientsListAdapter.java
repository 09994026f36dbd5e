/*
 * Shows a doctor's patients in a RecyclerView and tracks the one row whose actions are open.
 * setPatients swaps in a list, closes any open row and shows the empty label when there is nothing
 * to show. toggleOptionsAt moves the open row, and each bind shows the actions only on that row.
 * Taps are reported to the listener with the row's current adapter position; the adapter itself
 * never toggles a row on a tap.
 */
package com.jalvitec.app.patient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.patient.listeners.OnPatientItemClickListener;
import com.jalvitec.app.patient.models.Patient;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A doctor's patients: name, e-mail, MR number and address per row. A tap on a patient opens or
 * closes the row's actions (message, call, profile, treatment plan, doctor's notes); at most one
 * row has them open.
 */
public class PatientsListAdapter extends RecyclerView.Adapter<PatientsListAdapter.PatientItemViewHolder> {

    /**
     * Both are held weakly: once the label or the listener has been collected, get() returns null,
     * and the adapter then skips the empty-label update or ignores the tap.
     */
    private final WeakReference<TextView> tvNoRecords;
    private final WeakReference<OnPatientItemClickListener> listener;
    private List<Patient> patients;
    /**
     * -1 means no row has its actions open; any other value is the position whose actions show.
     */
    private int idxShowingOptions = -1;

    public PatientsListAdapter(TextView tvNoRecords, OnPatientItemClickListener listener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);
        this.listener = new WeakReference<>(listener);
    }

    public void setPatients(List<Patient> patients) {
        // Keeps the caller's list itself, not a copy, so later changes to it show only after
        // another notify call; null is allowed and counts as empty.
        this.patients = patients;
        // Reset before notifying so that an old open position does not carry over to a different
        // patient at that index.
        idxShowingOptions = -1;
        notifyDataSetChanged();
        if (tvNoRecords.get() != null) {
            tvNoRecords.get().setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the actions of this row, or closes them when they are open. */
    public void toggleOptionsAt(int idx) {
        // With row 2 open, toggling 2 gives -1 and closes it, and toggling 0 gives 0; the full
        // refresh rebinds every row, so the row that was open before closes.
        idxShowingOptions = idx == idxShowingOptions ? -1 : idx;
        notifyDataSetChanged();
    }

    /** The patient of a row, or null when there is no such row. */
    public Patient getItem(int position) {
        // Bounds-checked, so positions such as -1 or one past the end give null instead of
        // throwing.
        return patients != null && position >= 0 && position < patients.size() ? patients.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return patients == null ? 0 : patients.size();
    }

    @NonNull
    @Override
    public PatientItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_patient, parent, false);
        return new PatientItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatientItemViewHolder holder, int position) {
        // Needs no null check: rows are bound only when getItemCount is above zero, which requires
        // a list.
        Patient patient = patients.get(position);
        holder.tvName.setText(patient.getFullName());
        holder.tvEmail.setText(patient.getEmail());
        holder.tvMrNumber.setText(patient.getMrNumber());
        holder.tvAddress.setText(patient.getPrimaryAddress());
        holder.contOptions.setVisibility(position == idxShowingOptions ? View.VISIBLE : View.GONE);
    }

    class PatientItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvName;
        final TextView tvEmail;
        final TextView tvMrNumber;
        final TextView tvAddress;
        final View contOptions;

        PatientItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvMrNumber = itemView.findViewById(R.id.tv_mr_number);
            tvAddress = itemView.findViewById(R.id.tv_address);
            contOptions = itemView.findViewById(R.id.cont_options);
            itemView.findViewById(R.id.cont_patient).setOnClickListener(this);
            itemView.findViewById(R.id.btn_message).setOnClickListener(this);
            itemView.findViewById(R.id.btn_call).setOnClickListener(this);
            itemView.findViewById(R.id.btn_patient_profile).setOnClickListener(this);
            itemView.findViewById(R.id.btn_treatment_plan).setOnClickListener(this);
            itemView.findViewById(R.id.btn_doctor_notes).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            OnPatientItemClickListener l = listener.get();
            // getAdapterPosition gives the row's position now, not at bind time; it is NO_POSITION
            // for example right after notifyDataSetChanged until the next layout, and then the tap
            // does nothing.
            int position = getAdapterPosition();
            if (l == null || position == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                case R.id.cont_patient:
                    l.onPatientItemInfoClick(position);
                    break;
                case R.id.btn_message:
                    l.onPatientItemMessageClick(position);
                    break;
                case R.id.btn_call:
                    l.onPatientItemCallClick(position);
                    break;
                case R.id.btn_patient_profile:
                    l.onPatientItemPatientProfileClick(position);
                    break;
                case R.id.btn_treatment_plan:
                    l.onPatientItemTreatmentPlanClick(position);
                    break;
                case R.id.btn_doctor_notes:
                    l.onPatientItemDoctorNotesClick(position);
                    break;
            }
        }
    }
}
