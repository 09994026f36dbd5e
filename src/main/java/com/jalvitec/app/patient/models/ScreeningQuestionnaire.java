/*
 * Holds one screening question with its yes/no answer and a separate answered marker, the two
 * being set through setAnswer and setAnswerDone.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A yes/no medical screening question and the patient's answer. AnswerDone is -1 until the
 * question has been answered.
 */
public class ScreeningQuestionnaire implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Question") private String question;
    /**
     * Defaults to false, so read it together with answerDone to tell an unanswered question from a
     * no.
     */
    @SerializedName("Answer") private boolean answer;
    /**
     * The initializer gives -1 on every new object, and a Gson read keeps -1 when AnswerDone is
     * missing from the JSON.
     */
    @SerializedName("AnswerDone") private int answerDone = -1;
    @SerializedName("PatientProfileId") private String patientProfileId;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public int getAnswerDone() {
        return answerDone;
    }

    public void setAnswerDone(int answerDone) {
        this.answerDone = answerDone;
    }

    public String getPatientProfileId() {
        return patientProfileId;
    }

    public void setPatientProfileId(String patientProfileId) {
        this.patientProfileId = patientProfileId;
    }
}
