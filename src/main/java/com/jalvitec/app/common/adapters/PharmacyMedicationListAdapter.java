/*
 * Lists prescribed medications and tracks which ones the user has picked. Each view holder
 * receives this adapter as its OnPharmacyMedicationClickListener and calls
 * onPharmacyMedicationToggleSelection with a row index, which adds or removes that medication in
 * selectedMedications. setMedications replaces the list, clears the selection, refreshes the rows
 * and shows the "no records" view only when the new list is empty.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnPharmacyMedicationClickListener;
import com.jalvitec.app.common.view_holders.ChoosePrescriptionMedicationItemView;
import com.jalvitec.app.patient.models.PrescribedMedication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PharmacyMedicationListAdapter extends RecyclerView.Adapter<ChoosePrescriptionMedicationItemView> implements OnPharmacyMedicationClickListener {
    private List<PrescribedMedication> medications;
    private WeakReference<TextView> tvNoRecords;
    /**
     * Membership is decided by PrescribedMedication.equals through contains and remove.
     */
    private List<PrescribedMedication> selectedMedications;

    public PharmacyMedicationListAdapter(TextView tvNoRecords ) {

        this.tvNoRecords =new WeakReference<>(tvNoRecords);

        selectedMedications = new ArrayList<>();
    }

    public void setMedications(List<PrescribedMedication> medications) {
        this.medications = medications;
        // Cleared so picks from an earlier list do not carry over to the new one.
        selectedMedications.clear();
        notifyDataSetChanged();
        if (tvNoRecords == null || tvNoRecords.get() == null) {
            return;
        }
        if (getItemCount() == 0) {
            tvNoRecords.get().setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.get().setVisibility(View.GONE);
        }
    }

    /**
     * The live list, not a copy.
     */
    public List<PrescribedMedication> getSelectedMedications() {
        return selectedMedications;
    }

    @NonNull
    @Override
    public ChoosePrescriptionMedicationItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_prescribed_medication, parent, false);
        return new ChoosePrescriptionMedicationItemView(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoosePrescriptionMedicationItemView holder, int position) {
        PrescribedMedication prescribedMedication = getItem(position);
        // The holder gets the selected flag computed from selectedMedications plus the row index.
        holder.setData(prescribedMedication, selectedMedications.contains(prescribedMedication), position);
    }

    @Override
    public int getItemCount() {
        return medications == null ? 0 : medications.size();
    }

    public PrescribedMedication getItem(int position) {
        // Out-of-range indexes give null instead of throwing, which makes
        // onPharmacyMedicationToggleSelection ignore them.
        if (position < 0 || position >= medications.size()) {
            return null;
        }
        return medications.get(position);
    }


    @Override
    public void onPharmacyMedicationToggleSelection(int idx) {
        PrescribedMedication medication = getItem(idx);
        if (medication == null) {
            return;
        }

        // Toggles membership: a first call for index 2 adds that medication and a second call
        // removes it. There is no notify call here, so this method does not rebind any rows.
        if (selectedMedications.contains(medication)) {
            selectedMedications.remove(medication);
        } else {
            selectedMedications.add(medication);
        }
    }
}
