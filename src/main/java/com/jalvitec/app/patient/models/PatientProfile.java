/*
 * Builds a full patient profile from one JSONObject in its constructor and then serves it through
 * getters. Most lists are filled by walking a JSON array with objects(), which drops entries that
 * are not objects, and passing each object to that model's JSONObject constructor. Subscriptions
 * and prescriptions are instead parsed by Gson through gsonList. PersonalInfo is always present,
 * while pregnancy history and social history stay null when their keys are absent. The getters
 * return the stored lists themselves, so callers that add or remove items change this profile
 * directly.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.reflect.TypeToken;
import com.jalvitec.app.common.networking.RetrofitConfigurator;
import com.jalvitec.app.doctor.models.SocialLink;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A patient's whole profile as getPatientProfileById / getPatientProfileByLoginId return it:
 * personal info, contacts, family, subscriptions, medical history and files. The lists are never
 * null; the add/edit screens append to them in place.
 */
public class PatientProfile implements Serializable {
    private String patientId;
    private PersonalInfo personalInfo;
    /**
     * Lists start empty at declaration, so a key missing from the JSON leaves an empty list rather
     * than null.
     */
    private List<EmergencyContact> emergencyContacts = new ArrayList<>();
    private List<Guardian> guardians = new ArrayList<>();
    private List<SocialLink> socialLinks = new ArrayList<>();
    private List<FamilyMember> familyMembers = new ArrayList<>();
    private List<PatientSubscription> subscriptions = new ArrayList<>();
    private List<Insurance> insurances = new ArrayList<>();
    private List<Allergy> allergies = new ArrayList<>();
    private List<CurrentMedication> currentMedications = new ArrayList<>();
    private List<Disease> diseases = new ArrayList<>();
    private List<FamilyHistory> familyHistories = new ArrayList<>();
    private List<Hobby> hobbies = new ArrayList<>();
    private List<Hospitalization> hospitalizations = new ArrayList<>();
    private List<PastPhysician> pastPhysicians = new ArrayList<>();
    private List<PastSurgery> pastSurgeries = new ArrayList<>();
    private List<PregnancyDetail> pregnancyDetails = new ArrayList<>();
    private List<Attachment> attachments = new ArrayList<>();
    private List<Prescription> prescriptions = new ArrayList<>();
    /**
     * No default: these two stay null unless the JSON has an object under their key or a setter
     * supplies one.
     */
    private PregnanciesHistory pregnanciesHistory;
    private SocialHistory socialHistory;

    public PatientProfile(JSONObject json) {
        // "" when PatientId is absent.
        patientId = json.optString("PatientId");
        JSONObject info = json.optJSONObject("PersonalInfo");
        // Falls back to an empty PersonalInfo, so getPersonalInfo never returns null, even when
        // the key is missing or holds something other than an object.
        personalInfo = info == null ? new PersonalInfo() : new PersonalInfo(info);
        // Each loop adds items in array order, so list order matches the server's. A non-object
        // element, such as a number, is skipped rather than causing a failure.
        for (JSONObject o : objects(json, "EmergencyContacts")) emergencyContacts.add(new EmergencyContact(o));
        for (JSONObject o : objects(json, "Guardians")) guardians.add(new Guardian(o));
        for (JSONObject o : objects(json, "SocialLinks")) socialLinks.add(new SocialLink(o));
        for (JSONObject o : objects(json, "FamilyMembers")) familyMembers.add(new FamilyMember(o));
        for (JSONObject o : objects(json, "Insurances")) insurances.add(new Insurance(o));
        for (JSONObject o : objects(json, "Allergies")) allergies.add(new Allergy(o));
        for (JSONObject o : objects(json, "CurrentMedications")) currentMedications.add(new CurrentMedication(o));
        for (JSONObject o : objects(json, "Diseases")) diseases.add(new Disease(o));
        for (JSONObject o : objects(json, "FamilyHistories")) familyHistories.add(new FamilyHistory(o));
        for (JSONObject o : objects(json, "Hobbies")) hobbies.add(new Hobby(o));
        for (JSONObject o : objects(json, "Hospitalizations")) hospitalizations.add(new Hospitalization(o));
        for (JSONObject o : objects(json, "PastPhysicians")) pastPhysicians.add(new PastPhysician(o));
        for (JSONObject o : objects(json, "PastSurgeries")) pastSurgeries.add(new PastSurgery(o));
        for (JSONObject o : objects(json, "PregnancyDetails")) pregnancyDetails.add(new PregnancyDetail(o));
        for (JSONObject o : objects(json, "Attachments")) attachments.add(new Attachment(o));
        // These replace the empty lists from the declarations with Gson's parse. gsonList itself
        // returns an empty list for a missing key, so these fields stay non-null.
        subscriptions = gsonList(json, "Subscriptions", new TypeToken<ArrayList<PatientSubscription>>() {}.getType());
        prescriptions = gsonList(json, "Prescriptions", new TypeToken<ArrayList<Prescription>>() {}.getType());
        // optJSONObject gives null for a missing key or a non-object value, and in both cases the
        // field stays null.
        JSONObject pregnancies = json.optJSONObject("PregnanciesHistory");
        if (pregnancies != null) pregnanciesHistory = new PregnanciesHistory(pregnancies);
        JSONObject social = json.optJSONObject("SocialHistory");
        if (social != null) socialHistory = new SocialHistory(social);
    }

    /**
     * Collects only the object elements of the array at key. For [ {a}, 5, null, {b} ] it returns
     * [{a}, {b}], and for a missing or non-array key it returns an empty list.
     */
    private static List<JSONObject> objects(JSONObject json, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(o);
        }
        return list;
    }

    /**
     * Round-trips the array through its JSON text so Gson can map it with the caller's type. T is
     * unchecked, so the TypeToken must describe a List of the target type; otherwise a
     * ClassCastException appears later, when the elements are read.
     */
    private static <T> List<T> gsonList(JSONObject json, String key, Type type) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) return new ArrayList<>();
        List<T> list = RetrofitConfigurator.GSON.fromJson(array.toString(), type);
        // A null result is swapped for an empty list so the field stays non-null.
        return list == null ? new ArrayList<>() : list;
    }

    /** The patient's profile (user) id. */
    public String getPatientId() {
        return patientId;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    /**
     * Returns the stored list, not a copy, so changes made by the caller persist in this profile.
     */
    public List<EmergencyContact> getEmergencyContacts() {
        return emergencyContacts;
    }

    public List<Guardian> getGuardians() {
        return guardians;
    }

    public List<SocialLink> getSocialLinks() {
        return socialLinks;
    }

    public List<FamilyMember> getFamilyMembers() {
        return familyMembers;
    }

    public List<PatientSubscription> getSubscriptions() {
        return subscriptions;
    }

    public List<Insurance> getInsurances() {
        return insurances;
    }

    public List<Allergy> getAllergies() {
        return allergies;
    }

    public List<CurrentMedication> getCurrentMedications() {
        return currentMedications;
    }

    public List<Disease> getDiseases() {
        return diseases;
    }

    public List<FamilyHistory> getFamilyHistories() {
        return familyHistories;
    }

    public List<Hobby> getHobbies() {
        return hobbies;
    }

    public List<Hospitalization> getHospitalizations() {
        return hospitalizations;
    }

    public List<PastPhysician> getPastPhysicians() {
        return pastPhysicians;
    }

    public List<PastSurgery> getPastSurgeries() {
        return pastSurgeries;
    }

    public List<PregnancyDetail> getPregnancyDetails() {
        return pregnancyDetails;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<Prescription> getPrescriptions() {
        return prescriptions;
    }

    /** Null until the patient has saved one. */
    public PregnanciesHistory getPregnanciesHistory() {
        return pregnanciesHistory;
    }

    /**
     * Replaces the history wholesale; the old object is not merged into the new one.
     */
    public void setPregnanciesHistory(PregnanciesHistory pregnanciesHistory) {
        this.pregnanciesHistory = pregnanciesHistory;
    }

    /** Null until the patient has saved one. */
    public SocialHistory getSocialHistory() {
        return socialHistory;
    }

    public void setSocialHistory(SocialHistory socialHistory) {
        this.socialHistory = socialHistory;
    }
}
