package com.jalvitec.app.common.listeners;

/**
 * A tap that selects or unselects the medication at the given index.
 */
public interface OnPharmacyMedicationClickListener {

    /**
     * Called once per tap; the same call both selects and unselects.
     */
    void onPharmacyMedicationToggleSelection(int idx);
}
