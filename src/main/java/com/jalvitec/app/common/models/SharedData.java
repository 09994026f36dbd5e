package com.jalvitec.app.common.models;

import com.jalvitec.app.common.models.Timezone.Timezone;
import com.jalvitec.app.doctor.models.StaticData;

import java.util.List;

/**
 * In-memory state shared by the screens for the life of the process: the start-up lists, the
 * selections one screen hands to the next, and the unseen counters.
 */
public class SharedData {
    /**
     * One instance lives as long as the process. Nothing here is saved, so every value is lost
     * when the process ends.
     */
    private static SharedData instance;

    /**
     * Synchronized, so two threads calling first at the same moment still get the same instance.
     */
    public static synchronized SharedData getInstance() {
        if (instance == null) instance = new SharedData();
        return instance;
    }

    // region start-up lists
    private List<Country> doctorCountries;
    private List<Country> patientCountries;
    private List<StaticData> specialityList;
    private List<StaticData> insuranceList;
    private List<StaticData> languageList;
    private List<Timezone> timezoneList;

    /**
     * These lists stay null until start-up code sets them; readers must allow for null.
     */
    public List<Country> getDoctorCountries() {
        return doctorCountries;
    }

    public void setDoctorCountries(List<Country> doctorCountries) {
        this.doctorCountries = doctorCountries;
    }

    public List<Country> getPatientCountries() {
        return patientCountries;
    }

    /**
     * The setter for getPatientCountries, despite the different name.
     */
    public void setCountriesForPatient(List<Country> patientCountries) {
        this.patientCountries = patientCountries;
    }

    public List<StaticData> getSpecialityList() {
        return specialityList;
    }

    public void setSpecialityList(List<StaticData> specialityList) {
        this.specialityList = specialityList;
    }

    public void setInsuranceList(List<StaticData> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public void setLanguageList(List<StaticData> languageList) {
        this.languageList = languageList;
    }

    public List<Timezone> getTimezoneList() {
        return timezoneList;
    }

    public void setTimezoneList(List<Timezone> timezoneList) {
        this.timezoneList = timezoneList;
    }
    // endregion

    // region unseen counters
    private int unSeenAppointments;
    private int unSeenQuestions;
    private int unSeenForumComments;
    private int unSeenQuestionComments;
    private int unSeenNotifications;

    /**
     * Counters start at 0 and hold whatever callers last set; nothing here raises or lowers them.
     */
    public int getUnSeenAppointments() {
        return unSeenAppointments;
    }

    public void setUnSeenAppointments(int unSeenAppointments) {
        this.unSeenAppointments = unSeenAppointments;
    }

    public int getUnSeenQuestions() {
        return unSeenQuestions;
    }

    public void setUnSeenQuestions(int unSeenQuestions) {
        this.unSeenQuestions = unSeenQuestions;
    }

    public int getUnSeenForumComments() {
        return unSeenForumComments;
    }

    public void setUnSeenForumComments(int unSeenForumComments) {
        this.unSeenForumComments = unSeenForumComments;
    }

    public int getUnSeenQuestionComments() {
        return unSeenQuestionComments;
    }

    public void setUnSeenQuestionComments(int unSeenQuestionComments) {
        this.unSeenQuestionComments = unSeenQuestionComments;
    }

    public int getUnSeenNotifications() {
        return unSeenNotifications;
    }

    public void setUnSeenNotifications(int unSeenNotifications) {
        this.unSeenNotifications = unSeenNotifications;
    }

    private int unSeenConversations;
    private boolean getCountryCodes;

    public int getUnSeenConversations() {
        return unSeenConversations;
    }

    public void setUnSeenConversations(int unSeenConversations) {
        this.unSeenConversations = unSeenConversations;
    }

    /** Whether the phone codes are to be fetched again (cleared once the time zone is sent). */
    public void setGetCountryCodes(boolean getCountryCodes) {
        this.getCountryCodes = getCountryCodes;
    }
    // endregion

    // region dashboard and calls
    private Object currentAppointment;
    /**
     * Both call flags start false and change only through their setters.
     */
    private boolean callActive;
    private boolean callResumed;

    /** An Appointment or a BookedAppointment, whichever screen set it. */
    public Object getCurrentAppointment() {
        return currentAppointment;
    }

    /**
     * Typed as Object, so readers must check which of the two types it holds before casting.
     */
    public void setCurrentAppointment(Object currentAppointment) {
        this.currentAppointment = currentAppointment;
    }

    public boolean isCallActive() {
        return callActive;
    }

    public void setCallActive(boolean callActive) {
        this.callActive = callActive;
    }

    public void setCallResumed(boolean callResumed) {
        this.callResumed = callResumed;
    }

    private String selectedPatientName;

    /** The patient whose records the doctor opens from a call or the appointment room. */
    public void setSelectedPatientName(String selectedPatientName) {
        this.selectedPatientName = selectedPatientName;
    }
    // endregion

    // region doctor search
    // Finding a doctor and booking; a doctor's slots and services; the feedback on a doctor.
    private DoctorSearchFilter selectedFilter;
    /**
     * Each list and selection below keeps its value until it is overwritten; null is what tells
     * the add/edit screens to add.
     */
    private List<com.jalvitec.app.doctor.models.Doctor> filteredDoctors;
    private List<com.jalvitec.app.doctor.models.Doctor> specialistDoctors;
    private com.jalvitec.app.doctor.models.Doctor selectedDoctor;
    private com.jalvitec.app.doctor.models.Appointment selectedAppointment;
    private com.jalvitec.app.doctor.models.Service selectedService;
    private boolean refreshViaServerHit;

    /** The filter of the last doctor search that succeeded; null when none (start-up, reset). */
    public void setSelectedFilter(DoctorSearchFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public DoctorSearchFilter getSelectedDoctorSearchFilter() {
        return selectedFilter;
    }

    /**
     * Writes the same field as setSelectedFilter, so either setter replaces the filter read here.
     */
    public void setSelectedDoctorSearchFilter(DoctorSearchFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    /** The doctors the last search found (recommended, then available); null before any search. */
    public List<com.jalvitec.app.doctor.models.Doctor> getFilteredDoctors() {
        return filteredDoctors;
    }

    public void setFilteredDoctors(List<com.jalvitec.app.doctor.models.Doctor> filteredDoctors) {
        this.filteredDoctors = filteredDoctors;
    }

    /** The specialists of the speciality the last search named. */
    public List<com.jalvitec.app.doctor.models.Doctor> getSpecialistdoctors() {
        return specialistDoctors;
    }

    public void setSpecialistDoctors(List<com.jalvitec.app.doctor.models.Doctor> specialistDoctors) {
        this.specialistDoctors = specialistDoctors;
    }

    /** The doctor a patient picked in a list: the profile to show, the doctor to book with. */
    public com.jalvitec.app.doctor.models.Doctor getSelectedDoctor() {
        return selectedDoctor;
    }

    public void setSelectedDoctor(com.jalvitec.app.doctor.models.Doctor selectedDoctor) {
        this.selectedDoctor = selectedDoctor;
    }

    /** The slot to book (patient) or to edit (doctor; null adds one). */
    public com.jalvitec.app.doctor.models.Appointment getSelectedAppointment() {
        return selectedAppointment;
    }

    public void setSelectedAppointment(com.jalvitec.app.doctor.models.Appointment selectedAppointment) {
        this.selectedAppointment = selectedAppointment;
    }

    /** The service to edit; null adds one. */
    public com.jalvitec.app.doctor.models.Service getSelectedService() {
        return selectedService;
    }

    public void setSelectedService(com.jalvitec.app.doctor.models.Service selectedService) {
        this.selectedService = selectedService;
    }

    /** Set after a save that only a new load from the server shows (e.g. new slots). */
    public boolean getRefreshViaServerHit() {
        return refreshViaServerHit;
    }

    public void setRefreshViaServerHit(boolean refreshViaServerHit) {
        this.refreshViaServerHit = refreshViaServerHit;
    }

    /**
     * The doctor (profile id) a patient gives feedback on after a call: the other user of the
     * call, the one of the call's signal who isn't the current user.
     */
    public String getSelectedChatDocttorId() {
        // Without a call signal there is no other user, so the result is null.
        CallSignal signal = getSelectedCallSignal();
        // Also null when nobody is logged in, before any current user is read.
        if (signal == null || !CacheManager.getInstance().isUserLoggedIn()) return null;
        String myId = CacheManager.getInstance().getCurrentUser().getUserId();
        // If the current user is the receiver, the other user is the sender, and otherwise the
        // receiver. For example, with receiver "7" and sender "3", user "7" gets "3" and user "3"
        // gets "7".
        return myId.equals(signal.getReceiverProfileId()) ? signal.getProfileId() : signal.getReceiverProfileId();
    }
    // endregion

    // region appointments, calls and chat
    private CallSignal selectedCallSignal;
    private CallData callData;
    private String openTokCallSessionId;
    private String openTokCallToken;
    private String receiverId;
    private String receiverName;
    private String receiverImageUrl;
    private boolean callConnected;
    private boolean canDrawOverOtherApps;
    private boolean callFeedback;
    private boolean askingPermissionsOnAcceptingCall;
    private ChatItem selectedChatItem;
    private BookedAppointment selectedBookedApointment;
    private String selectedImageURL;

    /** The call being placed or answered: whom it is between, its type and the caller's name. */
    public CallSignal getSelectedCallSignal() {
        return selectedCallSignal;
    }

    public void setSelectedCallSignal(CallSignal selectedCallSignal) {
        this.selectedCallSignal = selectedCallSignal;
    }

    public CallData getCallData() {
        return callData;
    }

    /**
     * A call placed from a list of doctors or patients; it also becomes the selected call signal
     * (the same keys, read as a CallSignal), so no signal of an earlier call is left in its place.
     */
    public void setCallData(CallData callData) {
        // Setting null clears both the call data and the selected call signal.
        this.callData = callData;
        // The Gson round trip copies the keys the two classes share. Keys that only CallData has
        // are dropped, and CallSignal fields with no counterpart stay at their defaults. The
        // signal is a separate object, so later changes to callData do not reach it.
        this.selectedCallSignal = callData == null ? null
                : new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(callData), CallSignal.class);
    }

    public String getOpenTokCallSessionId() {
        return openTokCallSessionId;
    }

    public void setOpenTokCallSessionId(String openTokCallSessionId) {
        this.openTokCallSessionId = openTokCallSessionId;
    }

    public String getOpenTokCallToken() {
        return openTokCallToken;
    }

    public void setOpenTokCallToken(String openTokCallToken) {
        this.openTokCallToken = openTokCallToken;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverImageUrl() {
        return receiverImageUrl;
    }

    public void setReceiverImageUrl(String receiverImageUrl) {
        this.receiverImageUrl = receiverImageUrl;
    }

    public boolean isCallConnected() {
        return callConnected;
    }

    public void setCallConnected(boolean callConnected) {
        this.callConnected = callConnected;
    }

    public boolean canDrawOverOtherApps() {
        return canDrawOverOtherApps;
    }

    public void setCanDrawOverOtherApps(boolean canDrawOverOtherApps) {
        this.canDrawOverOtherApps = canDrawOverOtherApps;
    }

    /** True when the feedback screen is reached at the end of a call. */
    public boolean isCallFeedback() {
        return callFeedback;
    }

    public void setCallFeedback(boolean callFeedback) {
        this.callFeedback = callFeedback;
    }

    public boolean isAskingPermissionsOnAcceptingCall() {
        return askingPermissionsOnAcceptingCall;
    }

    public void setAskingPermissionsOnAcceptingCall(boolean askingPermissionsOnAcceptingCall) {
        this.askingPermissionsOnAcceptingCall = askingPermissionsOnAcceptingCall;
    }

    public ChatItem getSelectedChatItem() {
        return selectedChatItem;
    }

    public void setSelectedChatItem(ChatItem selectedChatItem) {
        this.selectedChatItem = selectedChatItem;
    }

    public BookedAppointment getSelectedBookedApointment() {
        return selectedBookedApointment;
    }

    public void setSelectedBookedApointment(BookedAppointment selectedBookedApointment) {
        this.selectedBookedApointment = selectedBookedApointment;
    }

    /** The full URL of the image shown full screen. */
    public String getSelectedImageURL() {
        return selectedImageURL;
    }

    public void setSelectedImageURL(String selectedImageURL) {
        this.selectedImageURL = selectedImageURL;
    }

    /** Sends this device's push token to the server for the logged-in user. */
    public void updateUserDeviceToken() {
        // Nothing is sent while logged out.
        if (!CacheManager.getInstance().isUserLoggedIn()) {
            return;
        }
        // The login id is read now, so the token goes to the user who was logged in when the
        // request began, even if it arrives later.
        final String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        // The token arrives asynchronously. Only a success listener is attached, so a failed fetch
        // sends nothing.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                com.jalvitec.app.common.networking.WebServicesHandler.instance.updateDeviceToken(loginId, token));
    }
    // endregion

    // region patient profile
    private com.jalvitec.app.patient.models.Patient selectedPatient;
    private String selectedPatientId;
    private String selectedPatientLoginId;
    private com.jalvitec.app.patient.models.PatientProfile selectedPatientProfile;
    private boolean refreshRequired;
    private boolean editPatientProfile;
    private com.jalvitec.app.patient.models.EmergencyContact selectedEmergencyContact;
    private com.jalvitec.app.patient.models.Guardian selectedGuardian;
    private java.util.List<com.jalvitec.app.doctor.models.SocialLink> selectedSocialLink;
    private com.jalvitec.app.patient.models.Insurance selectedInsurance;
    private com.jalvitec.app.patient.models.PersonalInfo selectedPatientPersonalInfo;
    private java.util.ArrayList<com.jalvitec.app.patient.models.ScreeningQuestionnaire> screeningQuestionnaires;
    private boolean chronic;
    private int remainingSubDays;
    private com.jalvitec.app.patient.models.Allergy selectedAllergy;
    private com.jalvitec.app.patient.models.CurrentMedication selectedCurrentMedication;
    private com.jalvitec.app.patient.models.Disease selectedDisease;
    private com.jalvitec.app.patient.models.FamilyHistory selectedFamilyHistory;
    private com.jalvitec.app.patient.models.Hobby selectedHobby;
    private com.jalvitec.app.patient.models.Hospitalization selectedHospitalization;
    private com.jalvitec.app.patient.models.PastPhysician selectedPastPhysician;
    private com.jalvitec.app.patient.models.PastSurgery selectedPastSurgery;
    private com.jalvitec.app.patient.models.PregnanciesHistory selectedPregnanciesHistory;
    private com.jalvitec.app.patient.models.PregnancyDetail selectedPregnancyDetail;
    private com.jalvitec.app.patient.models.SocialHistory selectedSocialHistory;

    /** The row of a doctor's patient list whose profile is opened. */
    public com.jalvitec.app.patient.models.Patient getSelectedPatient() {
        return selectedPatient;
    }

    public void setSelectedPatient(com.jalvitec.app.patient.models.Patient selectedPatient) {
        this.selectedPatient = selectedPatient;
    }

    /**
     * The profile (user) id of the patient whose profile or records are opened; the profile screen
     * clears it when it closes.
     */
    public String getSelectedPatientId() {
        return selectedPatientId;
    }

    public void setSelectedPatientId(String selectedPatientId) {
        this.selectedPatientId = selectedPatientId;
    }

    /** A login id to open a patient's profile by; consumed by the first load. */
    public String getSelectedPatientLoginId() {
        return selectedPatientLoginId;
    }

    public void setSelectedPatientLoginId(String selectedPatientLoginId) {
        this.selectedPatientLoginId = selectedPatientLoginId;
    }

    /** The profile on screen; the add/edit screens append their saved records to its lists. */
    public com.jalvitec.app.patient.models.PatientProfile getSelectedPatientProfile() {
        return selectedPatientProfile;
    }

    public void setSelectedPatientProfile(com.jalvitec.app.patient.models.PatientProfile selectedPatientProfile) {
        this.selectedPatientProfile = selectedPatientProfile;
    }

    /** Set after a save so the screens behind redraw (or reload) on resume. */
    public boolean isRefreshRequired() {
        return refreshRequired;
    }

    /**
     * Stays true until a caller sets it back to false.
     */
    public void setRefreshRequired(boolean refreshRequired) {
        this.refreshRequired = refreshRequired;
    }

    /** Lets a doctor in a call edit the tabs of the patient's profile; cleared when the profile pauses. */
    public boolean isEditPatientProfile() {
        return editPatientProfile;
    }

    public void setEditPatientProfile(boolean editPatientProfile) {
        this.editPatientProfile = editPatientProfile;
    }

    public com.jalvitec.app.patient.models.EmergencyContact getSelectedEmergencyContact() {
        return selectedEmergencyContact;
    }

    public void setSelectedEmergencyContact(com.jalvitec.app.patient.models.EmergencyContact selectedEmergencyContact) {
        this.selectedEmergencyContact = selectedEmergencyContact;
    }

    public com.jalvitec.app.patient.models.Guardian getSelectedGuardian() {
        return selectedGuardian;
    }

    public void setSelectedGuardian(com.jalvitec.app.patient.models.Guardian selectedGuardian) {
        this.selectedGuardian = selectedGuardian;
    }

    /** The social links of the profile being edited (doctor's or patient's). */
    public java.util.List<com.jalvitec.app.doctor.models.SocialLink> getSelectedSocialLink() {
        return selectedSocialLink;
    }

    public void setSelectedSocialLink(java.util.List<com.jalvitec.app.doctor.models.SocialLink> selectedSocialLink) {
        this.selectedSocialLink = selectedSocialLink;
    }

    public com.jalvitec.app.patient.models.Insurance getSelectedInsurance() {
        return selectedInsurance;
    }

    public void setSelectedInsurance(com.jalvitec.app.patient.models.Insurance selectedInsurance) {
        this.selectedInsurance = selectedInsurance;
    }

    /** Personal info collected during onboarding, sent once a plan is paid for. */
    public com.jalvitec.app.patient.models.PersonalInfo getSelectedPatientPersonalInfo() {
        return selectedPatientPersonalInfo;
    }

    public void setSelectedPatientPersonalInfo(com.jalvitec.app.patient.models.PersonalInfo selectedPatientPersonalInfo) {
        this.selectedPatientPersonalInfo = selectedPatientPersonalInfo;
    }

    /** The onboarding screening answers, sent once a plan is paid for. */
    public java.util.ArrayList<com.jalvitec.app.patient.models.ScreeningQuestionnaire> getScreeningQuestionnaires() {
        return screeningQuestionnaires;
    }

    public void setScreeningQuestionnaires(java.util.ArrayList<com.jalvitec.app.patient.models.ScreeningQuestionnaire> screeningQuestionnaires) {
        this.screeningQuestionnaires = screeningQuestionnaires;
    }

    /** Whether the patient should be offered the chronic-care plans. */
    public boolean isChronic() {
        return chronic;
    }

    public void setChronic(boolean chronic) {
        this.chronic = chronic;
    }

    /** Days left of the patient's subscription, from the latest reminder; 0 when none. */
    public int getRemainingSubDays() {
        return remainingSubDays;
    }

    public void setRemainingSubDays(int remainingSubDays) {
        this.remainingSubDays = remainingSubDays;
    }

    /** The medical history record to edit; null opens its screen in add mode. */
    public com.jalvitec.app.patient.models.Allergy getSelectedAllergy() {
        return selectedAllergy;
    }

    public void setSelectedAllergy(com.jalvitec.app.patient.models.Allergy selectedAllergy) {
        this.selectedAllergy = selectedAllergy;
    }

    public com.jalvitec.app.patient.models.CurrentMedication getSelectedCurrentMedication() {
        return selectedCurrentMedication;
    }

    public void setSelectedCurrentMedication(com.jalvitec.app.patient.models.CurrentMedication selectedCurrentMedication) {
        this.selectedCurrentMedication = selectedCurrentMedication;
    }

    public com.jalvitec.app.patient.models.Disease getSelectedDisease() {
        return selectedDisease;
    }

    public void setSelectedDisease(com.jalvitec.app.patient.models.Disease selectedDisease) {
        this.selectedDisease = selectedDisease;
    }

    public com.jalvitec.app.patient.models.FamilyHistory getSelectedFamilyHistory() {
        return selectedFamilyHistory;
    }

    public void setSelectedFamilyHistory(com.jalvitec.app.patient.models.FamilyHistory selectedFamilyHistory) {
        this.selectedFamilyHistory = selectedFamilyHistory;
    }

    public com.jalvitec.app.patient.models.Hobby getSelectedHobby() {
        return selectedHobby;
    }

    public void setSelectedHobby(com.jalvitec.app.patient.models.Hobby selectedHobby) {
        this.selectedHobby = selectedHobby;
    }

    public com.jalvitec.app.patient.models.Hospitalization getSelectedHospitalization() {
        return selectedHospitalization;
    }

    public void setSelectedHospitalization(com.jalvitec.app.patient.models.Hospitalization selectedHospitalization) {
        this.selectedHospitalization = selectedHospitalization;
    }

    public com.jalvitec.app.patient.models.PastPhysician getSelectedPastPhysician() {
        return selectedPastPhysician;
    }

    public void setSelectedPastPhysician(com.jalvitec.app.patient.models.PastPhysician selectedPastPhysician) {
        this.selectedPastPhysician = selectedPastPhysician;
    }

    public com.jalvitec.app.patient.models.PastSurgery getSelectedPastSurgery() {
        return selectedPastSurgery;
    }

    public void setSelectedPastSurgery(com.jalvitec.app.patient.models.PastSurgery selectedPastSurgery) {
        this.selectedPastSurgery = selectedPastSurgery;
    }

    public com.jalvitec.app.patient.models.PregnanciesHistory getSelectedPregnanciesHistory() {
        return selectedPregnanciesHistory;
    }

    public void setSelectedPregnanciesHistory(com.jalvitec.app.patient.models.PregnanciesHistory selectedPregnanciesHistory) {
        this.selectedPregnanciesHistory = selectedPregnanciesHistory;
    }

    public com.jalvitec.app.patient.models.PregnancyDetail getSelectedPregnancyDetail() {
        return selectedPregnancyDetail;
    }

    public void setSelectedPregnancyDetail(com.jalvitec.app.patient.models.PregnancyDetail selectedPregnancyDetail) {
        this.selectedPregnancyDetail = selectedPregnancyDetail;
    }

    public com.jalvitec.app.patient.models.SocialHistory getSelectedSocialHistory() {
        return selectedSocialHistory;
    }

    public void setSelectedSocialHistory(com.jalvitec.app.patient.models.SocialHistory selectedSocialHistory) {
        this.selectedSocialHistory = selectedSocialHistory;
    }
    // The address pickers' lists. States and cities are the app's own lists (assets states.txt,
    // "countryId,stateId,name" per line, and cities.txt, "stateId,cityId,name"), read once.
    private List<State> allStates;
    private List<City> allCities;

    /**
     * Countries for the address pickers, "Select Country" (id 0) first: the patient list, else
     * the doctor list.
     */
    public List<Country> getCountriesList() {
        // A new list on every call, so adding or removing entries in it leaves the cached country
        // lists unchanged.
        List<Country> countries = new java.util.ArrayList<>();
        Country none = new Country();
        none.countryId = 0;
        none.countryName = "Select Country";
        none.phoneCode = "";
        countries.add(none);
        // The patient list wins when both are loaded. For example, 5 patient countries give 6
        // entries with "Select Country" at 0; with neither list loaded only the placeholder is
        // returned.
        List<Country> source = patientCountries != null ? patientCountries : doctorCountries;
        if (source != null) countries.addAll(source);
        return countries;
    }

    /** The states of a country, "Select State" (id "0") first. */
    public List<State> getStatesListAgainstCountryByCountryId(String countryId) {
        // The states are read on the first call only. If the file gives no rows, the list stays
        // empty and is not read again.
        if (allStates == null) {
            allStates = new java.util.ArrayList<>();
            // File columns are countryId, stateId, name, while State takes stateId, name,
            // countryId. So "12,345,Name" becomes State("345", "Name", "12").
            for (String[] row : readLocations("states.txt")) allStates.add(new State(row[1], row[2], row[0]));
        }
        List<State> states = new java.util.ArrayList<>();
        states.add(new State("0", "Select State", countryId));
        for (State state : allStates) {
            // An exact string match: "012" does not match "12", and a null countryId matches
            // nothing and leaves only the placeholder.
            if (state.getCountryId().equals(countryId)) states.add(state);
        }
        return states;
    }

    /** The cities of a state, "Select City" (id "0") first. */
    public List<City> getCitiesListByStateId(String stateId) {
        // Same rule as the states: read once, and an empty result is kept.
        if (allCities == null) {
            allCities = new java.util.ArrayList<>();
            // File columns are stateId, cityId, name, reordered for City's (cityId, name,
            // stateId).
            for (String[] row : readLocations("cities.txt")) allCities.add(new City(row[1], row[2], row[0]));
        }
        List<City> cities = new java.util.ArrayList<>();
        cities.add(new City("0", "Select City", stateId));
        for (City city : allCities) {
            // An exact string match on the state id; a null stateId returns only "Select City".
            if (city.getStateId().equals(stateId)) cities.add(city);
        }
        return cities;
    }

    private static List<String[]> readLocations(String asset) {
        List<String[]> rows = new java.util.ArrayList<>();
        // Parsed once per file, on the first lookup of states or cities, through the application
        // context.
        for (String line : com.jalvitec.app.common.utils.FileUtils.parseFile(
                com.jalvitec.app.application.ApplicationManager.getContext(), asset, "\n")) {
            // The limit of 3 keeps commas inside the name, so "1,2,A, B" gives the name "A, B".
            String[] row = line.split(",", 3);
            // Lines with fewer than three fields, such as blank lines, are dropped. Trimming also
            // removes a trailing "\r".
            if (row.length == 3) rows.add(new String[]{row[0].trim(), row[1].trim(), row[2].trim()});
        }
        return rows;
    }

    /** The position of a country id in a list, 0 (the "Select" item) when absent. */
    public int getCountryIndexInList(List<Country> countries, String countryId) {
        for (int i = 0; i < countries.size(); i++) {
            // Integer ids are compared through their decimal text, so "7" matches 7 but "07" does
            // not; a null id matches none.
            if (Integer.toString(countries.get(i).countryId).equals(countryId)) return i;
        }
        // Not found gives 0, the placeholder's position in the lists built above. In a list
        // without a placeholder, 0 is the first real entry.
        return 0;
    }

    /**
     * The first match wins; an absent or null id gives 0.
     */
    public int getStateIndexInList(List<State> states, String stateId) {
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).getStateId().equals(stateId)) return i;
        }
        return 0;
    }

    /**
     * The first match wins; an absent or null id gives 0.
     */
    public int getCityIndexInList(List<City> cities, String cityId) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getCityId().equals(cityId)) return i;
        }
        return 0;
    }
    // endregion

    // region records
    private java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> laboratoryLabs;
    private java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> laboratoryTestList;
    private java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> diagnosticLab;
    private java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> diagnosticTestList;
    /** The medication last prescribed, for the medications list to add when it shows again. */
    private PatientPrescriptionResponse selectedPatientPrescription;

    public java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> getLaboratoryLabs() {
        return laboratoryLabs;
    }

    public void setLaboratoryLabs(java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> laboratoryLabs) {
        this.laboratoryLabs = laboratoryLabs;
    }

    public java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> getLaboratoryTestList() {
        return laboratoryTestList;
    }

    public void setLaboratoryTestList(java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> laboratoryTestList) {
        this.laboratoryTestList = laboratoryTestList;
    }

    public java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> getDiagnosticLab() {
        return diagnosticLab;
    }

    public void setDiagnosticLab(java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> diagnosticLab) {
        this.diagnosticLab = diagnosticLab;
    }

    public java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> getDiagnosticTestList() {
        return diagnosticTestList;
    }

    public void setDiagnosticTestList(java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab> diagnosticTestList) {
        this.diagnosticTestList = diagnosticTestList;
    }

    public PatientPrescriptionResponse getSelectedPatientPrescription() {
        return selectedPatientPrescription;
    }

    public void setSelectedPatientPrescription(PatientPrescriptionResponse selectedPatientPrescription) {
        this.selectedPatientPrescription = selectedPatientPrescription;
    }
    // endregion

    // region doctor profile
    private com.jalvitec.app.doctor.models.DoctorProfile selectedDoctorProfile;
    /**
     * Defaults to 0 until set.
     */
    private int selectedDoctorProfileTab;
    private String selectedDoctorId;
    private String selectedDoctorLoginId;
    private com.jalvitec.app.doctor.models.Speciality selectedSpeciality;
    private com.jalvitec.app.doctor.models.WorkExperience selectedWorkExperience;
    private com.jalvitec.app.doctor.models.EducationDetail selectedEducationDetail;
    private com.jalvitec.app.doctor.models.Language selectedLanguage;
    private com.jalvitec.app.doctor.models.Award selectedAward;
    private com.jalvitec.app.doctor.models.Membership selectedMembership;
    private com.jalvitec.app.doctor.models.SkillTraining selectedSkillTraining;
    private com.jalvitec.app.doctor.models.TrainingProviderDetail selectedTrainingProviderDetail;
    private com.jalvitec.app.doctor.models.Certification selectedCertification;
    private com.jalvitec.app.doctor.models.AcceptedInsurance selectedAcceptedInsurance;
    private com.jalvitec.app.doctor.models.ReferenceDetail selectedReferenceDetail;
    private com.jalvitec.app.doctor.models.ClinicLocation selectedClinicLocation;

    /** The doctor profile on screen, whose lists the add/edit screens change. */
    public com.jalvitec.app.doctor.models.DoctorProfile getSelectedDoctorProfile() {
        return selectedDoctorProfile;
    }

    public void setSelectedDoctorProfile(com.jalvitec.app.doctor.models.DoctorProfile selectedDoctorProfile) {
        this.selectedDoctorProfile = selectedDoctorProfile;
    }

    /** The tab (DoctorProfileFragment.DoctorProfileTabs) the doctor profile opens on next. */
    public int getSelectedDoctorProfileTab() {
        return selectedDoctorProfileTab;
    }

    public void setSelectedDoctorProfileTab(int selectedDoctorProfileTab) {
        this.selectedDoctorProfileTab = selectedDoctorProfileTab;
    }

    /** The doctor (user id) whose profile to open; null for none. */
    public String getSelectedDoctorId() {
        return selectedDoctorId;
    }

    public void setSelectedDoctorId(String selectedDoctorId) {
        this.selectedDoctorId = selectedDoctorId;
    }

    /** The doctor (login id) whose profile to open; null for none. */
    public String getSelectedDoctorLoginId() {
        return selectedDoctorLoginId;
    }

    public void setSelectedDoctorLoginId(String selectedDoctorLoginId) {
        this.selectedDoctorLoginId = selectedDoctorLoginId;
    }

    /** The profile section item to edit in its add/edit screen; null adds one. */
    public com.jalvitec.app.doctor.models.Speciality getSelectedSpeciality() {
        return selectedSpeciality;
    }

    public void setSelectedSpeciality(com.jalvitec.app.doctor.models.Speciality selectedSpeciality) {
        this.selectedSpeciality = selectedSpeciality;
    }

    public com.jalvitec.app.doctor.models.WorkExperience getSelectedWorkExperience() {
        return selectedWorkExperience;
    }

    public void setSelectedWorkExperience(com.jalvitec.app.doctor.models.WorkExperience selectedWorkExperience) {
        this.selectedWorkExperience = selectedWorkExperience;
    }

    public com.jalvitec.app.doctor.models.EducationDetail getSelectedEducationDetail() {
        return selectedEducationDetail;
    }

    public void setSelectedEducationDetail(com.jalvitec.app.doctor.models.EducationDetail selectedEducationDetail) {
        this.selectedEducationDetail = selectedEducationDetail;
    }

    public com.jalvitec.app.doctor.models.Language getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(com.jalvitec.app.doctor.models.Language selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public com.jalvitec.app.doctor.models.Award getSelectedAward() {
        return selectedAward;
    }

    public void setSelectedAward(com.jalvitec.app.doctor.models.Award selectedAward) {
        this.selectedAward = selectedAward;
    }

    public com.jalvitec.app.doctor.models.Membership getSelectedMembership() {
        return selectedMembership;
    }

    public void setSelectedMembership(com.jalvitec.app.doctor.models.Membership selectedMembership) {
        this.selectedMembership = selectedMembership;
    }

    public com.jalvitec.app.doctor.models.SkillTraining getSelectedSkillTraining() {
        return selectedSkillTraining;
    }

    public void setSelectedSkillTraining(com.jalvitec.app.doctor.models.SkillTraining selectedSkillTraining) {
        this.selectedSkillTraining = selectedSkillTraining;
    }

    public com.jalvitec.app.doctor.models.TrainingProviderDetail getSelectedTrainingProviderDetail() {
        return selectedTrainingProviderDetail;
    }

    public void setSelectedTrainingProviderDetail(com.jalvitec.app.doctor.models.TrainingProviderDetail selectedTrainingProviderDetail) {
        this.selectedTrainingProviderDetail = selectedTrainingProviderDetail;
    }

    public com.jalvitec.app.doctor.models.Certification getSelectedCertification() {
        return selectedCertification;
    }

    public void setSelectedCertification(com.jalvitec.app.doctor.models.Certification selectedCertification) {
        this.selectedCertification = selectedCertification;
    }

    public com.jalvitec.app.doctor.models.AcceptedInsurance getSelectedAcceptedInsurance() {
        return selectedAcceptedInsurance;
    }

    public void setSelectedAcceptedInsurance(com.jalvitec.app.doctor.models.AcceptedInsurance selectedAcceptedInsurance) {
        this.selectedAcceptedInsurance = selectedAcceptedInsurance;
    }

    public com.jalvitec.app.doctor.models.ReferenceDetail getSelectedReferenceDetail() {
        return selectedReferenceDetail;
    }

    public void setSelectedReferenceDetail(com.jalvitec.app.doctor.models.ReferenceDetail selectedReferenceDetail) {
        this.selectedReferenceDetail = selectedReferenceDetail;
    }

    public com.jalvitec.app.doctor.models.ClinicLocation getSelectedClinicLocation() {
        return selectedClinicLocation;
    }

    public void setSelectedClinicLocation(com.jalvitec.app.doctor.models.ClinicLocation selectedClinicLocation) {
        this.selectedClinicLocation = selectedClinicLocation;
    }

    /** The position of the entry titled value in a static list, 0 when absent. */
    public int getIndexInList(List<StaticData> list, String value) {
        // The first match wins; an absent or null value gives 0, the first entry.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(value)) return i;
        }
        return 0;
    }
    // endregion

    // region account
    private boolean doctorSelected;
    private boolean continueBooking;
    private boolean privacyPolicySigned;
    private boolean agreementSigned;

    /** The account type last chosen on the registration screen. */
    public boolean isDoctorSelected() {
        return doctorSelected;
    }

    public void setDoctorSelected(boolean doctorSelected) {
        this.doctorSelected = doctorSelected;
    }

    /** Whether a booking begun before signing up is to be completed next. */
    public boolean shouldContinueBooking() {
        return continueBooking;
    }

    /** The start-up reference lists: specialities, insurances and languages. */
    public List<List<StaticData>> getStaticData() {
        // Always three entries, in this order: specialities, insurances, languages. A list not yet
        // set appears as a null entry. Arrays.asList gives a fixed-size list, so adding or
        // removing entries throws.
        return java.util.Arrays.asList(specialityList, insuranceList, languageList);
    }

    public void setPrivacyPolicySigned(boolean privacyPolicySigned) {
        this.privacyPolicySigned = privacyPolicySigned;
    }

    public void setAgreementSigned(boolean agreementSigned) {
        this.agreementSigned = agreementSigned;
    }
    // endregion

    // region forum
    private boolean isPublic;
    /**
     * The forum values start false, null and 0 until set.
     */
    private boolean postQuestion;
    private String postQuestionText;
    private int postQuestionSpecialityIndex;

    /** Whether the question about to be posted is public (forum) or private (questions). */
    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    /** Whether a question draft (text and speciality index) waits to be put back into the form. */
    public boolean isPostQuestion() {
        return postQuestion;
    }

    public String getPostQuestionText() {
        return postQuestionText;
    }

    public int getPostQuestionSpecialityIndex() {
        return postQuestionSpecialityIndex;
    }
    // endregion

    // region subscriptions and payments
    /** Days until a pending account is activated, as the activation screen shows them. */
    private int activationDays;
    /** The subscription a legacy plan payment is for. */
    private String subscriptionId;

    /**
     * Starts at 0.
     */
    public int getActivationDays() {
        return activationDays;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
    // endregion
}
