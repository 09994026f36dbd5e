/*
 * Describes one interaction between two products, as parsed by Gson. The subject product and the
 * affected product each come with a name and a nested Ingredient. Alongside them are free-text
 * description, action and severity, and the dosage strings of both sides. Nothing is parsed
 * further: severity and dosages stay plain strings, and any absent key leaves its field null.
 */
package com.jalvitec.app.common.models.drugsApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Interaction {


    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * Both this field and affectedProductIngredient use Ingredient, so the same JSON shape is
     * expected on each side of the interaction.
     */
    @SerializedName("product_ingredient")
    @Expose
    private Ingredient productIngredient;
    @SerializedName("affected_product_name")
    @Expose
    private String affectedProductName;
    @SerializedName("affected_product_ingredient")
    @Expose
    private Ingredient affectedProductIngredient;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * Kept as the raw string from the JSON. Any ranking or comparison of severities has to be done
     * by the caller.
     */
    @SerializedName("severity")
    @Expose
    private String severity;
    @SerializedName("subject_dosage")
    @Expose
    private String subjectDosage;
    @SerializedName("affected_dosage")
    @Expose
    private String affectedDosage;
    /**
     * Boxed Integer, so a missing evidence_level is null rather than 0. A fractional number here
     * makes Gson throw during parsing.
     */
    @SerializedName("evidence_level")
    @Expose
    private Integer evidenceLevel;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Ingredient getProductIngredient() {
        return productIngredient;
    }

    public void setProductIngredient(Ingredient productIngredient) {
        this.productIngredient = productIngredient;
    }

    public String getAffectedProductName() {
        return affectedProductName;
    }

    public void setAffectedProductName(String affectedProductName) {
        this.affectedProductName = affectedProductName;
    }

    public Ingredient getAffectedProductIngredient() {
        return affectedProductIngredient;
    }

    public void setAffectedProductIngredient(Ingredient affectedProductIngredient) {
        this.affectedProductIngredient = affectedProductIngredient;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getSubjectDosage() {
        return subjectDosage;
    }

    public void setSubjectDosage(String subjectDosage) {
        this.subjectDosage = subjectDosage;
    }

    public String getAffectedDosage() {
        return affectedDosage;
    }

    public void setAffectedDosage(String affectedDosage) {
        this.affectedDosage = affectedDosage;
    }

    public Integer getEvidenceLevel() {
        return evidenceLevel;
    }

    public void setEvidenceLevel(Integer evidenceLevel) {
        this.evidenceLevel = evidenceLevel;
    }

}
