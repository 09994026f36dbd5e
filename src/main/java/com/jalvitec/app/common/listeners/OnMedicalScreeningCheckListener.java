package com.jalvitec.app.common.listeners;

import com.jalvitec.app.patient.models.ScreeningQuestionnaire;

/**
 * Told when the answer to a screening question changes.
 */
public interface OnMedicalScreeningCheckListener {

    /**
     * Receives the question object itself rather than a position.
     */
    void onMedicalScreeningCheckChanged(ScreeningQuestionnaire screeningQuestionnaire);
}
