/*
 * Builds a doctor's whole profile from one server reply: the personal info plus one list per
 * profile section. Most sections are read through the objects helper and each item's own JSON
 * constructor. Appointments come from Appointment.parseAppointments, and bank and PayPal accounts
 * are converted by Gson through RetrofitJSONResponse.get. Every list starts empty and is replaced
 * or filled only when its key is present. The getters hand out these same list objects, so screens
 * such as the services list change the profile by adding to or removing from them in place.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.reflect.TypeToken;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A doctor's whole profile as getDoctorById / getDoctorByLoginId give it: the personal info and
 * one list per section. The lists are the ones the screens add to and remove from.
 */
public class DoctorProfile {
    /**
     * Never null after the constructor, since a missing "PersonalInfo" gives an empty
     * PersonalInfo.
     */
    private PersonalInfo personalInfo;
    /**
     * Section lists start empty so that a key the reply lacks still reads as an empty list, never
     * null.
     */
    private List<Speciality> specialities = new ArrayList<>();
    private List<WorkExperience> workExperiences = new ArrayList<>();
    private List<EducationDetail> educationDetails = new ArrayList<>();
    private List<Award> awards = new ArrayList<>();
    private List<Membership> memberships = new ArrayList<>();
    private List<SkillTraining> skillTrainings = new ArrayList<>();
    private List<TrainingProviderDetail> trainingProviderDetails = new ArrayList<>();
    private List<Certification> certifications = new ArrayList<>();
    private List<ReferenceDetail> referenceDetails = new ArrayList<>();
    private List<ClinicLocation> clinicLocations = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    private List<SocialLink> socialLinks = new ArrayList<>();
    private List<AcceptedInsurance> acceptedInsurances = new ArrayList<>();
    private List<Service> services = new ArrayList<>();
    /**
     * Replaced whole by the parsed list when "Appointments" is present, instead of being filled
     * item by item.
     */
    private List<Appointment> appointments = new ArrayList<>();
    private List<Feedback> feedbacks = new ArrayList<>();
    private List<DoctorAccount> accounts = new ArrayList<>();
    private List<DoctorPaypalDetail> payPalAccounts = new ArrayList<>();

    /**
     * Reads "PersonalInfo" and the section arrays "Specialities", "WorkExperiences",
     * "EducationDetails", "Awards", "Memberships", "SkillTrainings", "TrainingProviderDetails",
     * "Certifications", "ReferenceDetails", "ClinicLocations", "Languages", "SocialLinks",
     * "AcceptedInsurances", "Services", "Appointments" (the doctor's slots), "Feedbacks",
     * "BankAccounts" and "PaypalAccounts"; a missing array gives an empty list.
     */
    public DoctorProfile(RetrofitJSONResponse response) {
        // RetrofitJSONResponse is read as a JSONObject here and in objects, so keys are taken
        // straight off the reply's top level.
        JSONObject info = response.optJSONObject("PersonalInfo");
        personalInfo = info != null ? new PersonalInfo(info) : new PersonalInfo();
        // Each section keeps the reply's order. Entries that are not JSON objects are already
        // dropped by objects.
        for (JSONObject json : objects(response, "Specialities")) specialities.add(new Speciality(json));
        for (JSONObject json : objects(response, "WorkExperiences")) workExperiences.add(new WorkExperience(json));
        for (JSONObject json : objects(response, "EducationDetails")) educationDetails.add(new EducationDetail(json));
        for (JSONObject json : objects(response, "Awards")) awards.add(new Award(json));
        for (JSONObject json : objects(response, "Memberships")) memberships.add(new Membership(json));
        for (JSONObject json : objects(response, "SkillTrainings")) skillTrainings.add(new SkillTraining(json));
        for (JSONObject json : objects(response, "TrainingProviderDetails")) trainingProviderDetails.add(new TrainingProviderDetail(json));
        for (JSONObject json : objects(response, "Certifications")) certifications.add(new Certification(json));
        for (JSONObject json : objects(response, "ReferenceDetails")) referenceDetails.add(new ReferenceDetail(json));
        for (JSONObject json : objects(response, "ClinicLocations")) clinicLocations.add(new ClinicLocation(json));
        for (JSONObject json : objects(response, "Languages")) languages.add(new Language(json));
        for (JSONObject json : objects(response, "SocialLinks")) socialLinks.add(new SocialLink(json));
        for (JSONObject json : objects(response, "AcceptedInsurances")) acceptedInsurances.add(new AcceptedInsurance(json));
        for (JSONObject json : objects(response, "Services")) services.add(new Service(json));
        for (JSONObject json : objects(response, "Feedbacks")) feedbacks.add(new Feedback(json));
        JSONArray slots = response.optJSONArray("Appointments");
        // When the key is absent, the empty list from the field stays.
        if (slots != null) appointments = Appointment.parseAppointments(slots, false);
        // The TypeToken gives Gson the full ArrayList<DoctorAccount> type, which a plain class
        // literal would lose to erasure.
        List<DoctorAccount> bankAccounts = RetrofitJSONResponse.get(response, "BankAccounts",
                new TypeToken<ArrayList<DoctorAccount>>() { }.getType());
        // A null result, for example a missing "BankAccounts" key, keeps the empty list rather
        // than storing null.
        if (bankAccounts != null) accounts = bankAccounts;
        List<DoctorPaypalDetail> paypalAccounts = RetrofitJSONResponse.get(response, "PaypalAccounts",
                new TypeToken<ArrayList<DoctorPaypalDetail>>() { }.getType());
        // Same rule as the bank accounts: null keeps the empty list.
        if (paypalAccounts != null) payPalAccounts = paypalAccounts;
    }

    private static List<JSONObject> objects(JSONObject json, String key) {
        List<JSONObject> objects = new ArrayList<>();
        // A missing key or a value that is not an array gives null here, and so an empty result.
        JSONArray array = json.optJSONArray(key);
        if (array == null) return objects;
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for entries that are not objects, so [{...}, 5, null]
            // yields one object.
            JSONObject object = array.optJSONObject(i);
            if (object != null) objects.add(object);
        }
        return objects;
    }

    /** The mean of the reviews' average ratings, 0 without reviews. */
    public double getFeedbackOverallRating() {
        // Guards the division below; without reviews the rating is 0 rather than NaN.
        if (feedbacks.isEmpty()) return 0;
        double total = 0;
        for (Feedback feedback : feedbacks) total += feedback.getAverageRating();
        // Two reviews averaging 4.0 and 5.0 give (4.0 + 5.0) / 2 = 4.5.
        return total / feedbacks.size();
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public List<Speciality> getSpecialities() {
        return specialities;
    }

    public List<WorkExperience> getWorkExperiences() {
        return workExperiences;
    }

    public List<EducationDetail> getEducationDetails() {
        return educationDetails;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public List<Membership> getMemberships() {
        return memberships;
    }

    public List<SkillTraining> getSkillTrainings() {
        return skillTrainings;
    }

    public List<TrainingProviderDetail> getTrainingProviderDetails() {
        return trainingProviderDetails;
    }

    public List<Certification> getCertifications() {
        return certifications;
    }

    public List<ReferenceDetail> getReferenceDetails() {
        return referenceDetails;
    }

    public List<ClinicLocation> getClinicLocations() {
        return clinicLocations;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public List<SocialLink> getSocialLinks() {
        return socialLinks;
    }

    public List<AcceptedInsurance> getAcceptedInsurances() {
        return acceptedInsurances;
    }

    /**
     * Returns the live list. Removing from it, as the services screen does after a delete, changes
     * this profile.
     */
    public List<Service> getServices() {
        return services;
    }

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public List<DoctorAccount> getAccounts() {
        return accounts;
    }

    /**
     * Replaces the list object itself, so anyone still holding the old list from getAccounts no
     * longer sees the profile's accounts.
     */
    public void setAccounts(ArrayList<DoctorAccount> accounts) {
        this.accounts = accounts;
    }

    public List<DoctorPaypalDetail> getPayPalAccounts() {
        return payPalAccounts;
    }

    /**
     * Like setAccounts, this swaps in a new list object rather than changing the current one.
     */
    public void setPayPalAccounts(ArrayList<DoctorPaypalDetail> payPalAccounts) {
        this.payPalAccounts = payPalAccounts;
    }
}
