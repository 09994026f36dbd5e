/*
 * Fills one row of the patient's subscriptions list from a PatientUsedSubscriptionsResponse.
 * setData writes every TextView on each call, so a recycled row keeps no text from its previous
 * item. Benefits come out in three forms: "used of total" pairs, bare counts and Yes/No flags. In
 * each form a null prints as zero or No, never as "null".
 */
package com.jalvitec.app.patient.view_holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvitec.app.patient.models.PatientUsedSubscriptionsResponse;

/**
 * One subscription of the patient with each benefit it gives and, where the server counts them,
 * how many have been used.
 */
public class PatientUsedSubscriptionsViewHolder extends RecyclerView.ViewHolder {

    /**
     * setData calls setText on every one of these TextViews, so each must be non-null by then or
     * the bind throws. contPersonalInfo is not touched by setData.
     */
    TextView tvName;
    TextView tvDate;
    LinearLayout contPersonalInfo;
    TextView tvGpConsultation;
    TextView tvSpecialistConsultation;
    TextView tvPharmacy;
    TextView tvRadiology;
    TextView tvHospitalDay;
    TextView tvWellbeing;
    TextView tvDentalTreatment;
    TextView tvPhysiotherapyHomeVisit;
    TextView tvNurseLabHomeService;
    TextView tvDoctorHomeVisit;
    TextView tvHomeDeliveryOfMedication;
    TextView tvUnlimitedAccessToGp;
    TextView tvPrescriptionMedicationReminder;
    TextView tvFreePharmacyAdvise;

    public PatientUsedSubscriptionsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(PatientUsedSubscriptionsResponse subscription, int position) {
        tvName.setText(subscription.getPlanName());
        // Despite its name, tvDate shows today's discount code usage. For example, 1 used of 3
        // available prints "Discount codes today: 1 of 3 used".
        tvDate.setText("Discount codes today: " + usage(subscription.getDiscountCodeUsedToday(), subscription.getAvailableDiscountCodeToday()));
        tvGpConsultation.setText(usage(subscription.getUsedGPConsultations(), subscription.getGPConsultations()));
        tvSpecialistConsultation.setText(usage(subscription.getUsedSpecialistConsultations(), subscription.getSpecialistConsultations()));
        tvPharmacy.setText(usage(subscription.getUsedPharmacy(), subscription.getPharmacy()));
        // The radiology row is filled from the diagnostic counts.
        tvRadiology.setText(usage(subscription.getUsedDiagnostic(), subscription.getDiagnostic()));
        tvHospitalDay.setText(usage(subscription.getUsedHospital(), subscription.getHospitalDay()));
        tvWellbeing.setText(text(subscription.getWellBeing()));
        tvDentalTreatment.setText(text(subscription.getDentalTreatment()));
        tvPhysiotherapyHomeVisit.setText(text(subscription.getPhysiotherapyHomeVisit()));
        tvNurseLabHomeService.setText(text(subscription.getNurseLabHomeService()));
        // Doctor home visits pair the visit total with the home-health used count.
        tvDoctorHomeVisit.setText(usage(subscription.getUsedHomeHealth(), subscription.getDoctorHomeVisit()));
        tvHomeDeliveryOfMedication.setText(text(subscription.getHomeDeliveryOfMedication()));
        // These three benefits are flags: any positive value reads "Yes", while zero, a negative
        // value or null reads "No".
        tvUnlimitedAccessToGp.setText(yesNo(subscription.getUnlimitedAccessToGPThroughEmailChat()));
        tvPrescriptionMedicationReminder.setText(yesNo(subscription.getPrescriptionMedicineReminder()));
        tvFreePharmacyAdvise.setText(yesNo(subscription.getFreePharmacyAdviseViaEmailChat()));
    }

    private static String text(Integer value) {
        // Null prints as "0", so usage(null, 4) gives "0 of 4 used".
        return value == null ? "0" : String.valueOf(value);
    }

    private static String usage(Integer used, Integer total) {
        return text(used) + " of " + text(total) + " used";
    }

    private static String yesNo(Integer value) {
        return value != null && value > 0 ? "Yes" : "No";
    }
}
