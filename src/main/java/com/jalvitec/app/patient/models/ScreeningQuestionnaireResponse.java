package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The screening questions as the server lists them, and, sent back, the patient's answers.
 */
public class ScreeningQuestionnaireResponse {
    /**
     * Null when the key is absent. The same class carries the answered list back to the server.
     */
    @SerializedName("ScreeningQuestionnaire") private ArrayList<ScreeningQuestionnaire> screeningQuestionnaire;

    public ArrayList<ScreeningQuestionnaire> getScreeningQuestionnaire() {
        return screeningQuestionnaire;
    }

    public void setScreeningQuestionnaire(ArrayList<ScreeningQuestionnaire> screeningQuestionnaire) {
        this.screeningQuestionnaire = screeningQuestionnaire;
    }
}
