/*
 * Drives the doctor dashboard's Profile tab and its archived appointments under Robolectric
 * against a BackendStandIn server, and checks both what the screens show and what lands in the
 * server's JSON tables. Each test logs users in through AppTestSupport and may seed items straight
 * into the doctor's profile row. It then opens screens by clicking icons and fills them through
 * fill, enter, save and delete, which wait for the app's alert and press its button. profileTab
 * reopens the tab after changes so the fragment reloads from the server, while profileRow,
 * section, seed and only read and write that same profile row. Singleton and static state is
 * cleared before every test, and MarinaGeocoder replaces Geocoder so reverse geocoding answers
 * with one fixed address at the asked coordinates.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.doctor.fragments.ArchivedAppointments;
import com.jalvitec.app.doctor.fragments.DoctorProfileFragment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The doctor's own profile (the dashboard's Profile tab) of a registered doctor against the backend
 * stand-in: viewing, editing, submitting and asking to change it; adding, editing and deleting each
 * section; the bank and PayPal accounts; and the archived appointments with undo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DoctorProfileTest.MarinaGeocoder.class)
public class DoctorProfileTest {
    /**
     * The server every test seeds and reads back. Its tables "doctorProfiles", "users",
     * "bookedAppointments" and "doctorProfileChangeRequests" are where the app's saves are
     * checked.
     */
    private BackendStandIn server;
    /**
     * The logged-in doctor. Its user id keys the profile row and its login id finds the account in
     * "users", so each test sets it before calling any helper that reads it.
     */
    private User doctor;
    /**
     * Started lazily by profileTab and replaced by archived. JUnit 4 makes a new instance for each
     * test method, so this starts out null in every test.
     */
    private DoctorDashboardActivity dashboard;

    /** The place the geocoder finds at any position: the address the device position resolves to. */
    @Implements(Geocoder.class)
    public static class MarinaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Locale.US only sets the Address's locale; every field below is fixed whatever
            // position is asked.
            Address address = new Address(Locale.US);
            // The street line and postal code make the row title "12 Marina Road, 101001".
            // Locality, admin area and country make "Lagos, Lagos State, Nigeria", as the location
            // test asserts.
            address.setAddressLine(0, "12 Marina Road");
            address.setLocality("Lagos");
            address.setPostalCode("101001");
            address.setAdminArea("Lagos State");
            address.setCountryName("Nigeria");
            // Echoing the asked coordinates back keeps the address at the device position, e.g.
            // latitude 6.4541 in the location test.
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // Collections.singletonList is immutable, so any caller that tries to change the list
            // gets UnsupportedOperationException.
            return Collections.singletonList(address);
        }
    }

    /**
     * Runs before every test. SharedData is a singleton and currentFragment is a static field, so
     * values an earlier test left in the same JVM would otherwise carry into the next one.
     */
    @Before
    public void freshProcess() {
        // What a new process starts with: no doctor picked to view, no reload pending.
        SharedData.getInstance().setSelectedDoctorLoginId(null);
        // All three ways a doctor can be picked are cleared together, so no earlier selection
        // stays half set.
        SharedData.getInstance().setSelectedDoctorId(null);
        SharedData.getInstance().setSelectedDoctor(null);
        SharedData.getInstance().setRefreshRequired(false);
        SharedData.getInstance().setRefreshViaServerHit(false);
        // The static fragment reference is cleared, so a fragment from an earlier test can't be
        // reached through it.
        DoctorProfileFragment.currentFragment = null;
        // Assigned before any test body runs, because profileRow, section, seed and booked all
        // work on this server.
        server = AppTestSupport.backend();
    }

    // region view, edit personal info, submit, request a change

    @Test
    public void profileTabShowsWhatTheStandInHolds() {
        // The assertions below expect the name back as "Ada Test" and the phone as "8030000000",
        // taken from the account that loggedIn sets up.
        doctor = AppTestSupport.loggedIn("doctor", "Ada");
        // Seeding happens before the tab first opens, so the first load already carries these
        // values. profileRow creates the row if none exists yet.
        JsonObject info = profileRow().getAsJsonObject("PersonalInfo");
        // Stored in the server's date form; the tab renders it as "01 May 1980".
        info.addProperty("Dob", "1980-05-01T00:00:00");
        info.addProperty("Gender", "Female");
        info.addProperty("MaritalStatus", "Married");
        info.addProperty("Fax", "555-0101");
        info.addProperty("Introduction", "Heart doctor for twenty years");
        // Only SpecialityId "2" and a Name are seeded. The tab shows "Cardiology" for it and lists
        // the sub-speciality names beneath it.
        JsonObject speciality = seed("Specialities", "SpecialityId", "2", "Name", "Cardiology");
        JsonArray subs = new JsonArray();
        JsonObject sub = new JsonObject();
        sub.addProperty("Id", "4");
        sub.addProperty("Name", "Paediatrics");
        subs.add(sub);
        speciality.add("SubSpecialities", subs);
        // Start and end dates come out on one line as "01 Jan 2010 - 01 Jan 2015".
        seed("WorkExperiences", "JobTitle", "Consultant", "OrganizationName", "LUTH",
                "StartDate", "2010-01-01T00:00:00", "EndDate", "2015-01-01T00:00:00");
        seed("Languages", "Name", "Hausa");

        View profile = profileTab();

        assertShows(profile, "Ada Test", doctor.getEmail(), "8030000000", "Submit Profile", "01 May 1980", "Female",
                "Married", "555-0101", "Heart doctor for twenty years", "Cardiology", "Paediatrics", "Consultant",
                "01 Jan 2010 - 01 Jan 2015", "Hausa");
        // The edit icon is visible while IsProfileSubmitted is false; the submission test checks
        // that it turns GONE afterwards.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_edit_profile).getVisibility());
    }

    @Test
    public void editedPersonalInfoReachesTheStandInAndShowsAfterReload() throws Exception {
        doctor = AppTestSupport.loggedIn("doctor", "Bola");
        // The edit screen opens prefilled from the account, which the next two assertions check.
        SimpleFragmentActivity edit = open(profileTab(), R.id.iv_edit_personal_info);
        assertEquals("Bola", text(edit, R.id.et_first_name));
        assertEquals("8030000000", text(edit, R.id.et_personal_phone));

        ((Spinner) edit.findViewById(R.id.sp_gender)).setSelection(2);
        // Dates are typed as text straight into the TextView, skipping the picker. "01 May 1980"
        // reaches the server as "1980-05-01T00:00:00".
        fill(edit, R.id.et_first_name, "Bolanle", R.id.tv_dob, "01 May 1980", R.id.et_fax, "555-0102",
                R.id.et_introduction, "Family doctor");
        // The photo is picked before saving so the upload goes with the save. The account's
        // ImageUrl then contains "files/".
        chooseFile(edit, R.id.iv_profile, "photo.png");
        save(edit, "Personal info saved successfully");

        // Personal fields land in the profile row's PersonalInfo, while the first name and image
        // land on the account's User object, so both places are read.
        JsonObject info = profileRow().getAsJsonObject("PersonalInfo");
        assertEquals("1980-05-01T00:00:00", BackendStandIn.str(info, "Dob"));
        assertEquals("555-0102", BackendStandIn.str(info, "Fax"));
        assertEquals("Female", BackendStandIn.str(info, "Gender"));
        JsonObject user = account().getAsJsonObject("User");
        assertEquals("Bolanle", BackendStandIn.str(user, "FirstName"));
        assertTrue(BackendStandIn.str(user, "ImageUrl").contains("files/"));
        // Opening the tab again reloads it, so the shown name "Bolanle Test" proves the saved
        // value came back from the server.
        assertShows(profileTab(), "Bolanle Test", "01 May 1980", "Female", "555-0102", "Family doctor");
    }

    @Test
    public void submittedProfileReachesTheStandInAndThenChangesOnlyByRequest() throws Exception {
        doctor = AppTestSupport.loggedIn("doctor", "Chidi");
        // The account's SpecialityId "2" is what the change-request form later preselects as
        // "Cardiology".
        account().addProperty("SpecialityId", "2");
        View profile = profileTab();

        // Before submission this button submits the profile, with its label reading "Submit
        // Profile". Afterwards the same button opens the change-request form.
        profile.findViewById(R.id.btn_profile_change_request).performClick();
        closeAlert("Profile submitted successfully");
        // After the alert closes, the server row has IsProfileSubmitted true.
        assertTrue(profileRow().get("IsProfileSubmitted").getAsBoolean());

        profile = profileTab();
        // Once the profile is submitted it changes only through a request, so the edit icon is
        // GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.iv_edit_profile).getVisibility());
        SimpleFragmentActivity request = open(profile, R.id.btn_profile_change_request);
        assertEquals("Cardiology", ((Spinner) request.findViewById(R.id.sp_speciality)).getSelectedItem().toString());
        fill(request, R.id.et_address, "5 Allen Avenue", R.id.et_description, "We moved the clinic");
        // A small file in the app's cache directory serves as the proof document. Its three bytes
        // only need to exist.
        File proof = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tenancy.pdf");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        // The test grants storage permission before the click and then expects the picker activity
        // started by it, read on the following line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.findViewById(R.id.btn_choose_files).performClick();
        Intent picker = shadowOf(request).getNextStartedActivityForResult().intent;
        // The picker's result hands back the chosen paths under "SELECTED_DOCS". With one path the
        // screen reads "1 File(s) selected!!!".
        shadowOf(request).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(proof.getPath()))));
        assertEquals("1 File(s) selected!!!", text(request, R.id.tv_selected_files));
        save(request, "Profile changes submitted for review successfully");

        // Exactly one request row must exist for the doctor. It holds the typed fields plus values
        // taken from the account, such as Email and PersonalPhone.
        JsonArray requests = server.findAll("doctorProfileChangeRequests", "DoctorId", doctor.getUserId());
        assertEquals(1, requests.size());
        JsonObject sent = requests.get(0).getAsJsonObject();
        assertEquals("5 Allen Avenue", BackendStandIn.str(sent, "PrimaryAddress"));
        assertEquals("We moved the clinic", BackendStandIn.str(sent, "Description"));
        assertEquals("Cardiology", BackendStandIn.str(sent, "Speciality"));
        assertEquals(doctor.getEmail(), BackendStandIn.str(sent, "Email"));
        assertEquals("8030000000", BackendStandIn.str(sent, "PersonalPhone"));
        // The proof is uploaded with the request, so its stored path begins with "files/".
        assertTrue(BackendStandIn.str(sent, "DocumentFile").startsWith("files/"));
    }

    // endregion

    // region the profile's sections

    @Test
    public void languagesAndAcceptedInsurancesAreAddedEditedAndDeleted() {
        doctor = AppTestSupport.loggedIn("doctor", "Dayo");
        View profile = profileTab();
        // enter opens the add screen, types, saves and closes the alert in one call. Both adds
        // reuse the same profile view, because add icons need no reload.
        enter(profile.findViewById(R.id.iv_add_language), "Language saved successfully", R.id.et_language, "Hausa");
        enter(profile.findViewById(R.id.iv_add_insurance), "Accepted insurance saved successfully",
                R.id.et_accepted_insurance, "NHIS");

        // The tab is reopened so the new rows exist with their own edit and delete icons, which
        // rowIcon finds by each row's title.
        profile = profileTab();
        enter(rowIcon(profile, "Hausa", R.id.iv_edit_item), "Language saved successfully", R.id.et_language, "Igbo");
        enter(rowIcon(profile, "NHIS", R.id.iv_edit_item), "Accepted insurance saved successfully",
                R.id.et_accepted_insurance, "AXA Mansard");
        // only also asserts that the section holds exactly one item, so an edit that added a row
        // instead of replacing one fails here.
        assertEquals("Igbo", BackendStandIn.str(only("Languages"), "Name"));
        assertEquals("AXA Mansard", BackendStandIn.str(only("AcceptedInsurances"), "Name"));

        profile = profileTab();
        assertShows(profile, "Igbo", "AXA Mansard");
        // Both deletes run on the same loaded view, and each waits for its own message before the
        // next one starts.
        delete(profile, "Igbo", "Language detail deleted successfully");
        delete(profile, "AXA Mansard", "Insurance detail deleted successfully");
        assertEquals(0, section("Languages").size());
        assertEquals(0, section("AcceptedInsurances").size());
        // Reloaded so the empty-section texts are judged on the server's now-empty arrays.
        profile = profileTab();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_no_languages).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_no_insurances).getVisibility());
    }

    @Test
    public void careerSectionsAreAddedEditedAndDeleted() {
        doctor = AppTestSupport.loggedIn("doctor", "Efe");
        View profile = profileTab();
        // Every field of the work-experience form is filled, since the refusal test shows that a
        // partly filled one is turned down.
        enter(profile.findViewById(R.id.iv_add_experience), "Work experience saved successfully",
                R.id.et_job_title, "Consultant", R.id.tv_start_date, "01 Jan 2010", R.id.tv_end_date, "01 Jan 2015",
                R.id.et_organization, "LUTH", R.id.et_supervisor, "Dr Bello", R.id.et_email, "hr@luth.example",
                R.id.et_phone, "0801", R.id.et_fax, "0802", R.id.et_address, "Idi-Araba");
        // Education and skill training share ids such as et_education_type and et_institute. Each
        // fill only reaches the screen it opened.
        enter(profile.findViewById(R.id.iv_add_education), "Education details saved successfully",
                R.id.et_education_type, "Degree", R.id.et_degree, "MBBS", R.id.tv_start_date, "01 Oct 2000",
                R.id.tv_end_date, "01 Jul 2006", R.id.et_institute, "University of Lagos", R.id.et_majors, "Medicine",
                R.id.et_notes, "Distinction");
        enter(profile.findViewById(R.id.iv_add_membership), "Membership details saved successfully",
                R.id.et_designation, "Fellow", R.id.tv_start_date, "01 Jan 2012", R.id.tv_end_date, "01 Jan 2020");
        enter(profile.findViewById(R.id.iv_add_skill_training), "Skill training saved successfully",
                R.id.et_education_type, "Course", R.id.et_skill, "Echocardiography", R.id.tv_start_date, "01 Mar 2016",
                R.id.tv_end_date, "01 Jun 2016", R.id.et_institute, "LASUTH", R.id.et_supervisor, "Dr Ade",
                R.id.et_phone, "0803", R.id.et_address, "Ikeja", R.id.et_notes, "Hands-on");
        enter(profile.findViewById(R.id.iv_add_training_provider), "Training provider saved successfully",
                R.id.et_training_type, "Residency", R.id.et_title, "Cardiology residency", R.id.et_institute, "LUTH",
                R.id.tv_start_date, "01 Jan 2007", R.id.tv_end_date, "01 Jan 2010");
        enter(profile.findViewById(R.id.iv_add_award), "Award/Recognition details saved successfully",
                R.id.et_title, "Best Resident", R.id.et_institute, "LUTH", R.id.tv_date, "01 Jun 2009");

        // After the reload, each dated item shows its range joined by " - ".
        profile = profileTab();
        assertShows(profile, "Consultant", "01 Jan 2010 - 01 Jan 2015", "MBBS", "01 Oct 2000 - 01 Jul 2006", "Fellow",
                "Echocardiography", "Cardiology residency", "Best Resident", "01 Jun 2009");
        // Each edit changes one field, and the others keep their saved values, as the unchanged
        // "01 Jan 2010 - 01 Jan 2015" range shows afterwards.
        enter(rowIcon(profile, "Consultant", R.id.iv_edit_item), "Work experience saved successfully",
                R.id.et_job_title, "Senior Consultant");
        enter(rowIcon(profile, "MBBS", R.id.iv_edit_item), "Education details saved successfully", R.id.et_degree, "MBBS, FWACS");
        // Only the end date changes, so the membership range becomes "01 Jan 2012 - 01 Jan 2022".
        enter(rowIcon(profile, "Fellow", R.id.iv_edit_item), "Membership details saved successfully",
                R.id.tv_end_date, "01 Jan 2022");
        enter(rowIcon(profile, "Echocardiography", R.id.iv_edit_item), "Skill training saved successfully",
                R.id.et_skill, "Stress echocardiography");
        // The training provider keeps its title, so it is still found later as "Cardiology
        // residency".
        enter(rowIcon(profile, "Cardiology residency", R.id.iv_edit_item), "Training provider saved successfully",
                R.id.et_institute, "LASUTH");
        enter(rowIcon(profile, "Best Resident", R.id.iv_edit_item), "Award/Recognition details saved successfully",
                R.id.et_title, "Best Registrar");

        profile = profileTab();
        assertShows(profile, "Senior Consultant", "01 Jan 2010 - 01 Jan 2015", "MBBS, FWACS", "01 Jan 2012 - 01 Jan 2022",
                "Stress echocardiography", "LASUTH", "Best Registrar");
        // Each entry holds the row's title on screen, the expected delete message, and the
        // section's array name in the profile row.
        String[][] sections = {
                {"Senior Consultant", "Work experience detail deleted successfully", "WorkExperiences"},
                {"MBBS, FWACS", "Education detail deleted successfully", "EducationDetails"},
                {"Fellow", "Membership detail deleted successfully", "Memberships"},
                {"Stress echocardiography", "Skill training deleted successfully", "SkillTrainings"},
                {"Cardiology residency", "Training provider detail deleted successfully", "TrainingProviderDetails"},
                {"Best Registrar", "Award detail deleted successfully", "Awards"}};
        // Each section must hold its single item before its delete and none after, with the array
        // name as the failure message. All deletes use the view loaded before the loop.
        for (String[] item : sections) {
            assertEquals(item[2], 1, section(item[2]).size());
            delete(profile, item[0], item[1]);
            assertEquals(item[2], 0, section(item[2]).size());
        }
        // A final reload confirms that none of the deleted titles is still shown.
        List<String> shown = AppTestSupport.visibleTexts(profileTab());
        for (String[] item : sections) assertFalse(item[0], shown.contains(item[0]));
    }

    @Test
    public void licenceWithItsFileAndReferenceAreAddedEditedAndDeleted() throws Exception {
        doctor = AppTestSupport.loggedIn("doctor", "Femi");
        SimpleFragmentActivity licence = open(profileTab(), R.id.iv_add_certificate);
        fill(licence, R.id.et_certificate_no, "MDCN-4411", R.id.et_type, "Full registration",
                R.id.tv_issue_date, "01 Jan 2015", R.id.tv_expiry_date, "31 Dec 2025");
        // The licence screen uses btn_choose_file rather than the photo view, but goes through the
        // same chooser dialog and gallery result.
        chooseFile(licence, R.id.btn_choose_file, "licence.png");
        save(licence, "License/Certificate details saved successfully");
        // The uploaded file's URL is kept so it can be compared after an edit that picks no file.
        String fileUrl = BackendStandIn.str(only("Certifications"), "FileUrl");
        assertTrue(fileUrl, fileUrl.contains("files/"));
        enter(profileTab().findViewById(R.id.iv_add_reference), "Reference details saved successfully",
                R.id.et_name, "Dr Okafor", R.id.et_relation, "Supervisor", R.id.et_years, "5", R.id.et_email, "okafor@mail.example",
                R.id.et_phone, "0804", R.id.et_fax, "0805", R.id.et_address, "Yaba");

        View profile = profileTab();
        // A reference's years are shown with a unit, so "5" appears as "5 years".
        assertShows(profile, "Full registration", "MDCN-4411", "01 Jan 2015 - 31 Dec 2025", "Dr Okafor", "5 years");
        // A licence edited without a new file keeps the file it has.
        enter(rowIcon(profile, "Full registration", R.id.iv_edit_item), "License/Certificate details saved successfully",
                R.id.et_type, "Specialist registration");
        // The reference's years go from 5 to 6 and are then read back from the server as a number.
        enter(rowIcon(profile, "Dr Okafor", R.id.iv_edit_item), "Reference details saved successfully", R.id.et_years, "6");
        assertEquals("Specialist registration", BackendStandIn.str(only("Certifications"), "Type"));
        assertEquals(fileUrl, BackendStandIn.str(only("Certifications"), "FileUrl"));
        assertEquals(6, only("ReferenceDetails").get("Years").getAsInt());

        profile = profileTab();
        assertShows(profile, "Specialist registration", "6 years");
        delete(profile, "Specialist registration", "License/Certificate detail deleted successfully");
        delete(profile, "Dr Okafor", "Reference detail deleted successfully");
        assertEquals(0, section("Certifications").size());
        assertEquals(0, section("ReferenceDetails").size());
    }

    @Test
    public void specialityWithSubSpecialitiesIsAddedEditedAndDeleted() {
        doctor = AppTestSupport.loggedIn("doctor", "Gozie");
        SimpleFragmentActivity form = open(profileTab(), R.id.iv_add_specialization);
        // Tapping the main-speciality field opens a list dialog of specialities, and pick chooses
        // from it by exact text.
        form.findViewById(R.id.et_main_specialty).performClick();
        pick("Cardiology");
        // Sub-specialities are typed comma-separated. "Paediatrics, Dermatology" becomes a
        // SubSpecialities array of two.
        fill(form, R.id.et_sub_speciality, "Paediatrics, Dermatology");
        save(form, "Specialty details saved successfully");
        JsonObject saved = only("Specialities");
        // The picked "Cardiology" is stored by its id "2", the same id that shows as Cardiology in
        // the display test.
        assertEquals("2", BackendStandIn.str(saved, "SpecialityId"));
        assertEquals(2, saved.getAsJsonArray("SubSpecialities").size());

        View profile = profileTab();
        assertShows(profile, "Cardiology", "Paediatrics, Dermatology");
        // The edit form opens with the main speciality filled in. Replacing the text with a single
        // name leaves one sub-speciality entry.
        form = open(rowIcon(profile, "Cardiology", R.id.iv_edit_item));
        assertEquals("Cardiology", text(form, R.id.et_main_specialty));
        fill(form, R.id.et_sub_speciality, "Paediatrics");
        save(form, "Specialty details saved successfully");
        assertEquals(1, only("Specialities").getAsJsonArray("SubSpecialities").size());

        profile = profileTab();
        assertShows(profile, "Paediatrics");
        delete(profile, "Cardiology", "Specialty detail deleted successfully");
        assertEquals(0, section("Specialities").size());
    }

    @Test
    public void clinicLocationAtTheDevicePositionIsAddedEditedAndDeleted() {
        doctor = AppTestSupport.loggedIn("doctor", "Hauwa");
        // Sets the position the form reads. MarinaGeocoder turns any position into "12 Marina
        // Road".
        AppTestSupport.devicePosition(6.4541, 3.3947);
        SimpleFragmentActivity form = open(profileTab(), R.id.iv_add_location);
        // The address comes from the device position, reverse-geocoded.
        AppTestSupport.waitFor("the device's address", () -> text(form, R.id.et_address).equals("12 Marina Road"));
        // A radius typed as "500" is stored as the number 500.
        fill(form, R.id.et_radius, "500");
        save(form, "Clinic location saved successfully");
        JsonObject saved = only("ClinicLocations");
        assertEquals("12 Marina Road", BackendStandIn.str(saved, "StreetAddress"));
        assertEquals("Lagos", BackendStandIn.str(saved, "City"));
        assertEquals(6.4541, saved.get("Latitude").getAsDouble(), 1e-6);
        assertEquals(500, saved.get("Radius").getAsDouble(), 1e-6);

        View profile = profileTab();
        // Row titles are built from the geocoded address: street and postal code first, then city,
        // state and country.
        assertShows(profile, "12 Marina Road, 101001", "Lagos, Lagos State, Nigeria");
        // Edited elsewhere, the clinic stays where it is.
        AppTestSupport.devicePosition(9.0765, 7.3986);
        // The row is found by that built title. Only the radius changes, and the latitude stays at
        // 6.4541 although the device has moved.
        enter(rowIcon(profile, "12 Marina Road, 101001", R.id.iv_edit_item), "Clinic location saved successfully",
                R.id.et_radius, "800");
        assertEquals(800, only("ClinicLocations").get("Radius").getAsDouble(), 1e-6);
        assertEquals(6.4541, only("ClinicLocations").get("Latitude").getAsDouble(), 1e-6);

        delete(profileTab(), "12 Marina Road, 101001", "Location detail deleted successfully");
        assertEquals(0, section("ClinicLocations").size());
    }

    @Test
    public void clinicLocationPickedFromThePlaceSearchIsSavedAtThatPlace() {
        doctor = AppTestSupport.loggedIn("doctor", "Halima");
        SimpleFragmentActivity form = open(profileTab(), R.id.iv_add_location);
        // The address field is an AutoCompleteTextView whose adapter holds place suggestions for
        // the typed text.
        AutoCompleteTextView address = form.findViewById(R.id.et_address);
        address.setText("allen av");
        // "allen av" must yield exactly one suggestion before the dropdown is shown.
        AppTestSupport.waitFor("the place suggestions", () -> address.getAdapter().getCount() == 1);
        // the list the window in focus shows, and its first row tapped
        address.showDropDown();
        // mPopup is the private ListPopupWindow behind AutoCompleteTextView's dropdown. It is read
        // through ReflectionHelpers to reach its ListView.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(address, "mPopup")).getListView();
        // The row view is built from the adapter and clicked at position 0, which fires the
        // field's item-click listener as a tap would.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        // Idling the main looper runs the work the selection posted, so the address and
        // coordinates are set before the next steps.
        shadowOf(Looper.getMainLooper()).idle();
        fill(form, R.id.et_radius, "300");
        // The picked place fills the address field with its full text.
        assertEquals("Allen Avenue Clinic, 5 Allen Avenue, Ikeja, Lagos, Nigeria", text(form, R.id.et_address));
        save(form, "Clinic location saved successfully");
        // The saved coordinates come from the picked place; this test sets no device position.
        assertEquals(6.6018, only("ClinicLocations").get("Latitude").getAsDouble(), 1e-6);
        assertEquals(3.3515, only("ClinicLocations").get("Longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void socialLinkIsAddedEditedAndDeleted() {
        doctor = AppTestSupport.loggedIn("doctor", "Ike");
        SimpleFragmentActivity links = open(profileTab(), R.id.iv_add_social_link);
        ((Spinner) links.findViewById(R.id.sp_type)).setSelection(1);
        fill(links, R.id.et_url, "facebook.com/ike");
        save(links, "Social link saved successfully");
        assertEquals("Facebook", BackendStandIn.str(only("SocialLinks"), "Type"));

        // Tapping the link's icon on the profile opens it.
        profileTab().findViewById(R.id.iv_social_link).performClick();
        assertEquals("http://facebook.com/ike", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The same add icon opens the screen that lists the saved link, with its own edit and
        // delete icons.
        links = open(profileTab(), R.id.iv_add_social_link);
        links.findViewById(R.id.iv_edit_item).performClick();
        fill(links, R.id.et_url, "facebook.com/ike.md");
        save(links, "Social link saved successfully");
        assertEquals("facebook.com/ike.md", BackendStandIn.str(only("SocialLinks"), "Url"));

        links = open(profileTab(), R.id.iv_add_social_link);
        // A delete from this screen asks for confirmation first and then shows its own message.
        links.findViewById(R.id.iv_delete_item).performClick();
        answerYes();
        closeAlert("Social link details deleted successfully");
        assertEquals(0, section("SocialLinks").size());
        // Reloaded with no links left, the profile shows its empty-state text.
        assertEquals(View.VISIBLE, profileTab().findViewById(R.id.tv_no_social_links).getVisibility());
    }

    // endregion

    // region bank account and PayPal

    @Test
    public void paypalAndBankAccountsAreSavedAndEdited() {
        doctor = AppTestSupport.loggedIn("doctor", "Jide");
        // The add-account icon opens a bottom sheet. Row 1 leads to the PayPal dialog and row 0 to
        // the bank form.
        profileTab().findViewById(R.id.iv_add_account).performClick();
        chooseFromSheet(1);
        Dialog paypal = ShadowDialog.getLatestDialog();
        ((EditText) paypal.findViewById(R.id.et_email)).setText("jide@paypal.example");
        paypal.findViewById(R.id.btn_save).performClick();
        // PayPal is saved from a dialog that closes itself and confirms with a toast instead of an
        // alert.
        AppTestSupport.waitFor("the PayPal account", () -> !paypal.isShowing());
        assertEquals("Account details saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("jide@paypal.example", BackendStandIn.str(only("PaypalAccounts"), "PaypalAccountEmail"));
        assertShows(profileTab(), "jide@paypal.example");

        profileTab().findViewById(R.id.iv_add_account).performClick();
        chooseFromSheet(0);
        // The bank form is a separate activity, unlike the PayPal dialog.
        SimpleFragmentActivity bank = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        fill(bank, R.id.et_account_name, "Jide Test", R.id.et_account_number, "0123456789", R.id.et_bank_name, "First Bank",
                R.id.et_branch_name, "Marina", R.id.et_ifsc_code, "FBNINGLA", R.id.et_pan_number, "NGN");
        save(bank, "Account details saved successfully");
        JsonObject account = only("BankAccounts");
        assertEquals("0123456789", BackendStandIn.str(account, "AccountNumber"));
        assertEquals("FBNINGLA", BackendStandIn.str(account, "SwiftCode"));

        // The bank account is shown in place of the PayPal one, and opens for editing.
        View profile = profileTab();
        assertShows(profile, "Jide Test", "First Bank");
        // Once a bank account is saved, the add-account icon is no longer visible.
        assertNotEquals(View.VISIBLE, profile.findViewById(R.id.iv_add_account).getVisibility());
        // The bank row is found by its account name and opens the same form, prefilled.
        SimpleFragmentActivity edit = open(rowIcon(profile, "Jide Test", R.id.iv_edit_item));
        assertEquals("0123456789", text(edit, R.id.et_account_number));
        fill(edit, R.id.et_bank_name, "Zenith Bank");
        save(edit, "Account details saved successfully");
        assertEquals("Zenith Bank", BackendStandIn.str(only("BankAccounts"), "BankName"));
        // The PayPal row is still in the server after the bank account is added and edited.
        assertEquals(1, section("PaypalAccounts").size());
    }

    // endregion

    // region archived appointments

    @Test
    public void archivedAppointmentIsListedAndItsCompletionUndone() {
        User patient = AppTestSupport.loggedIn("patient", "Kemi");
        doctor = AppTestSupport.loggedIn("doctor", "Lanre");
        // Both bookings start now, one completed and one not, and only the completed one is
        // listed.
        Date start = new Date();
        JsonObject completed = booked(patient, start, true);
        booked(patient, start, false);
        View archive = archived();
        RecyclerView list = archive.findViewById(R.id.rv_appointments);

        assertEquals(1, list.getAdapter().getItemCount());
        assertShows(list, "Kemi Test", "Clinic appointment");
        // The row's time must begin with the start formatted in the device's zone, although booked
        // stores it in UTC; a start at 14:05 local time would read "02:05 PM".
        String time = new SimpleDateFormat("hh:mm a", Locale.US).format(start);
        assertTrue(AppTestSupport.visibleTexts(list).stream().anyMatch(text -> text.startsWith(time)));
        // The undo button sits in the first row, which exists only because archived laid the list
        // out.
        list.getChildAt(0).findViewById(R.id.btn_undo_completion).performClick();
        answerYes();
        closeAlert("The appointment is no longer completed");

        // completed is the same object booked put in the table, so reading it shows the change the
        // server made.
        assertFalse(completed.get("IsCompleted").getAsBoolean());
        // Once undone, the appointment leaves the archive and the empty-state text appears.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, archive.findViewById(R.id.tv_no_records).getVisibility());
    }

    @Test
    public void archivedAppointmentsArePagedByMonth() {
        User patient = AppTestSupport.loggedIn("patient", "Musa");
        doctor = AppTestSupport.loggedIn("doctor", "Ngozi");
        // A completed booking one month back is not on the current month's page.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        booked(patient, lastMonth.getTime(), true);
        View archive = archived();
        RecyclerView list = archive.findViewById(R.id.rv_appointments);
        assertEquals(0, list.getAdapter().getItemCount());

        // Stepping back one month lists it, and the header then shows that month's full name and
        // year.
        archive.findViewById(R.id.iv_previous_month).performClick();

        assertEquals(new SimpleDateFormat("MMMM yyyy").format(lastMonth.getTime()),
                ((TextView) archive.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // endregion

    // region rules and refusals

    @Test
    public void incompleteFormsStayOpenAndSendNothing() {
        doctor = AppTestSupport.loggedIn("doctor", "Obi");
        View profile = profileTab();
        // A phone of a single space is refused just like an empty one, and nothing reaches
        // PersonalInfo.
        refused(open(profile, R.id.iv_edit_personal_info), "Kindly enter your personal phone", R.id.et_personal_phone, " ");
        // Three filled work-experience fields are not enough to save.
        refused(open(profile, R.id.iv_add_experience), "Kindly fill all fields to continue",
                R.id.et_job_title, "Consultant", R.id.tv_start_date, "01 Jan 2010", R.id.tv_end_date, "01 Jan 2015");
        // A licence needs its file.
        refused(open(profile, R.id.iv_add_certificate), "Kindly select some file to continue", R.id.et_certificate_no, "MDCN-1",
                R.id.et_type, "Full registration", R.id.tv_issue_date, "01 Jan 2015", R.id.tv_expiry_date, "31 Dec 2025");
        // The link type stays at position 0, so a URL alone is refused.
        refused(open(profile, R.id.iv_add_social_link), "Kindly select link type to continue", R.id.et_url, "facebook.com/obi");
        SimpleFragmentActivity speciality = open(profile, R.id.iv_add_specialization);
        speciality.findViewById(R.id.et_main_specialty).performClick();
        pick("Cardiology");
        // "Astrology" is not a known sub-speciality, so the whole entry is refused even though
        // Paediatrics is known.
        refused(speciality, "Kindly add valid sub-speciality to continue", R.id.et_sub_speciality, "Paediatrics, Astrology");

        // The bank account form marks the empty field instead.
        profile.findViewById(R.id.iv_add_account).performClick();
        chooseFromSheet(0);
        SimpleFragmentActivity bank = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        fill(bank, R.id.et_account_name, "Obi Test", R.id.et_account_number, "0123456789", R.id.et_bank_name, "First Bank",
                R.id.et_branch_name, "Marina", R.id.et_pan_number, "NGN");
        // The IFSC field is left empty. The form sets an error on that field instead of showing an
        // alert, so closeAlert is not used here.
        bank.findViewById(R.id.btn_save).performClick();
        // Idling lets the click's posted work run before the error is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Required", String.valueOf(((EditText) bank.findViewById(R.id.et_ifsc_code)).getError()));
        assertFalse(bank.isFinishing());

        // Every refused form left its section empty in the server.
        for (String array : new String[]{"WorkExperiences", "Certifications", "SocialLinks", "Specialities", "BankAccounts"}) {
            assertEquals(array, 0, section(array).size());
        }
        // PersonalPhone never appears, showing that the refused personal edit sent nothing.
        assertFalse(profileRow().getAsJsonObject("PersonalInfo").has("PersonalPhone"));
    }

    @Test
    public void deleteRefusedByTheStandInShowsItsMessageAndKeepsTheRow() {
        doctor = AppTestSupport.loggedIn("doctor", "Rotimi");
        // The language is seeded before the tab opens so that its row appears.
        JsonObject language = seed("Languages", "Name", "Hausa");
        View profile = profileTab();
        // Removed meanwhile, e.g. from another device.
        section("Languages").remove(language);

        // The server no longer holds the item and answers "Record not found", which delete expects
        // as the alert.
        delete(profile, "Hausa", "Record not found");

        // The row stays on the open view after the refused delete.
        assertShows(profile, "Hausa");
    }

    // endregion

    // region helpers

    /** Opens the dashboard's Profile tab (again, which reloads it from the stand-in) and waits for the profile. */
    private View profileTab() {
        // The dashboard starts only once per test. Later calls reuse it and simply click the
        // Profile tab again.
        if (dashboard == null) dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);
        // Keeping the fragment shown before the click lets the wait end only when a new fragment
        // has replaced it, not on the old, already loaded one.
        BaseFragment shown = dashboard.getCurrentFragment();
        dashboard.findViewById(R.id.cont_nav_profile).performClick();
        // A non-empty tv_name is taken as the sign that the profile data has arrived and been
        // bound.
        AppTestSupport.waitFor("the profile", () -> dashboard.getCurrentFragment() != shown
                && dashboard.getCurrentFragment().getView() != null
                && ((TextView) dashboard.getCurrentFragment().getView().findViewById(R.id.tv_name)).length() > 0);
        // Returns the new fragment's root view. Views from earlier calls belong to fragments that
        // have since been replaced.
        return dashboard.getCurrentFragment().getView();
    }

    /** The drawer's Archived appointments, with the doctor's archive loaded. */
    private View archived() {
        // Starts a new dashboard on every call, replacing any earlier one in the field.
        dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);
        // Menu position 9 must open ArchivedAppointments, which the next line asserts.
        dashboard.onMenuItemClick(9);
        assertTrue(dashboard.getCurrentFragment() instanceof ArchivedAppointments);
        // The archive counts as loaded once the fragment has a view and no progress indicator is
        // showing.
        AppTestSupport.waitFor("the archive", () -> dashboard.getCurrentFragment().getView() != null
                && !AlertUtils.isShowingProgress());
        RecyclerView list = dashboard.getCurrentFragment().getView().findViewById(R.id.rv_appointments);
        // A MeasureSpec of 0 is UNSPECIFIED. The following 720 by 1200 pixel layout makes the
        // RecyclerView create the row views that getChildAt and visibleTexts need.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return dashboard.getCurrentFragment().getView();
    }

    /** A booking of the doctor with the patient, starting at the given time, kept in UTC as booking keeps it. */
    private JsonObject booked(User patient, Date start, boolean completed) {
        // The timestamps use SERVER_DATE_FORMAT in UTC, the zone bookings keep their times in.
        SimpleDateFormat format = new SimpleDateFormat(GenericUtils.SERVER_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject row = new JsonObject();
        // Separate fresh ids for the row and for its appointment.
        row.addProperty("Id", server.newId());
        row.addProperty("AppointmentId", server.newId());
        row.addProperty("DoctorId", doctor.getUserId());
        row.addProperty("PatientId", patient.getUserId());
        // "Office" appears in the archive as "Clinic appointment".
        row.addProperty("Type", "Office");
        row.addProperty("StartTimeStamp", format.format(start));
        // The end is 1,800,000 ms after the start, which is 30 minutes.
        row.addProperty("EndTimeStamp", format.format(new Date(start.getTime() + 1_800_000)));
        row.addProperty("IsCompleted", completed);
        // Added straight to the table. The same object is returned, so a test can read changes
        // made to it later.
        server.table("bookedAppointments").add(row);
        return row;
    }

    /** Picks an image from the gallery with the screen's button. */
    private static void chooseFile(SimpleFragmentActivity screen, int button, String name) throws Exception {
        // A three-byte file in the cache directory. Its content does not matter, only that it
        // exists and can be sent.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The button opens a chooser AlertDialog. Item 1 of its list is the entry this helper
        // picks, after which the screen starts the picker read on the next line.
        screen.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks a row of the bottom sheet the screen opened. */
    private static void chooseFromSheet(int position) {
        // Searches the latest dialog's decor view depth-first for its first ListView, since the
        // sheet's list is not looked up by id.
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The position is passed as both position and id. The looper then runs whatever the choice
        // posted.
        items.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SimpleFragmentActivity open(View from, int id) {
        // Finds the opener by id inside from, then opens it.
        return open(from.findViewById(id));
    }

    /** Clicks a view that opens a screen and brings that screen up. */
    private static SimpleFragmentActivity open(View opener) {
        // The click starts the screen, and nextActivity hands back that started
        // SimpleFragmentActivity so the test can work with it.
        opener.performClick();
        return AppTestSupport.nextActivity(SimpleFragmentActivity.class);
    }

    /** Opens a screen with the opener, types into its fields (id, text, id, text ...), saves and goes back. */
    private static void enter(View opener, String confirmation, Object... fieldsAndTexts) {
        // fieldsAndTexts alternate Integer view ids and String texts.
        SimpleFragmentActivity screen = open(opener);
        fill(screen, fieldsAndTexts);
        save(screen, confirmation);
    }

    /** Types into the screen's fields, presses save and expects the refusal. */
    private static void refused(SimpleFragmentActivity screen, String message, Object... fieldsAndTexts) {
        // Unlike save, the screen must stay open after the alert is closed.
        fill(screen, fieldsAndTexts);
        screen.findViewById(R.id.btn_save).performClick();
        closeAlert(message);
        assertFalse(screen.isFinishing());
    }

    private static void fill(Activity screen, Object... fieldsAndTexts) {
        // Takes pairs: an Integer id at each even index and its String at the next. Casting to
        // TextView covers EditText and the date TextViews, which take the date text directly.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
    }

    /** Presses save, waits for the app's confirmation and presses its button, which goes back. */
    private static void save(Activity screen, String confirmation) {
        // Closing the confirmation is what finishes the screen, so isFinishing must be true right
        // afterwards.
        screen.findViewById(R.id.btn_save).performClick();
        closeAlert(confirmation);
        assertTrue(screen.isFinishing());
    }

    /** Deletes the overview row with this title, answering yes, and expects the message. */
    private static void delete(View profile, String title, String message) {
        // Clicks the delete icon of the row with this title. The app asks for confirmation and
        // then reports the result.
        rowIcon(profile, title, R.id.iv_delete_item).performClick();
        answerYes();
        closeAlert(message);
    }

    private static String text(Activity screen, int id) {
        // Returns the current text of a TextView on the screen as a String.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the app's alert with this message and presses its button. */
    private static void closeAlert(String message) {
        // Matches only a showing dialog whose dialog_msg text equals the message exactly. An alert
        // with any other text keeps the wait going.
        AppTestSupport.waitFor("the alert \"" + message + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_msg);
            return shown != null && message.equals(shown.getText().toString());
        });
        // btn_dialog is the alert's button. Pressing it triggers whatever the app does after the
        // message, such as finishing a screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
    }

    /** Answers yes to the confirmation the app asks. */
    private static void answerYes() {
        // Only a showing androidx AlertDialog counts as the confirmation.
        AppTestSupport.waitFor("a confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the entry holding this text in the list dialog the screen opened. */
    private static void pick(String entry) {
        // Waits for a showing dialog whose lv_suggestions list holds the entry, since the list may
        // fill after the dialog appears.
        AppTestSupport.waitFor("a list with " + entry, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.lv_suggestions);
            return list != null && row(list, entry) >= 0;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_suggestions);
        int row = row(list, entry);
        // The row index is passed as both position and id, and the looper then runs the selection.
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int row(ListView list, String entry) {
        // Returns the index of the first adapter item whose String.valueOf equals entry exactly,
        // or -1 when none does; "Cardio" never matches "Cardiology".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(entry)) return i;
        }
        return -1;
    }

    /** The edit or delete icon of the overview row with this title. */
    private static View rowIcon(View profile, String title, int icon) {
        // Finds the first tv_title with exactly this text, searching depth-first.
        View row = titled(profile, title);
        assertTrue("no row " + title, row != null);
        while (row.findViewById(icon) == null) row = (View) row.getParent();
        return row.findViewById(icon);
    }

    private static View titled(View view, String title) {
        // Checks the view itself first, then its children in order, depth-first. Returns null when
        // no title matches.
        if (view.getId() == R.id.tv_title && title.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titled(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Checks the view itself first and then its children depth-first, so the outermost first
        // match is returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertShows(View view, String... texts) {
        List<String> shown = new ArrayList<>();
        // Texts are trimmed before comparing, so padded labels still match. Order and repeats
        // don't matter, and the failure message lists everything shown.
        for (String text : AppTestSupport.visibleTexts(view)) shown.add(text.trim());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** The doctor's profile row of the stand-in, made as the stand-in makes it when there is none yet. */
    private JsonObject profileRow() {
        // Looked up by the doctor's user id. It is created here only when missing, with an empty
        // PersonalInfo and IsProfileSubmitted false, so tests can seed before the app has ever
        // saved.
        JsonObject row = server.find("doctorProfiles", "DoctorId", doctor.getUserId());
        if (row == null) {
            row = new JsonObject();
            row.addProperty("DoctorId", doctor.getUserId());
            row.add("PersonalInfo", new JsonObject());
            row.addProperty("IsProfileSubmitted", false);
            server.table("doctorProfiles").add(row);
        }
        return row;
    }

    /** One section of the doctor's profile in the stand-in. */
    private JsonArray section(String array) {
        JsonObject row = profileRow();
        // A missing section is added to the row as an empty array, so both reading a size of 0 and
        // adding items work on the row itself.
        if (!row.has(array)) row.add(array, new JsonArray());
        return row.getAsJsonArray(array);
    }

    /** An item of a section, as the stand-in stores it. */
    private JsonObject seed(String array, String... fieldsAndValues) {
        JsonObject item = new JsonObject();
        // Specialities items are keyed by "UniqueId" and every other section by "Id", each taken
        // from server.newId.
        item.addProperty(array.equals("Specialities") ? "UniqueId" : "Id", server.newId());
        // fieldsAndValues must come as name, value pairs, and all of them are stored as strings.
        for (int i = 0; i < fieldsAndValues.length; i += 2) item.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        section(array).add(item);
        return item;
    }

    /** The section's one item. */
    private JsonObject only(String array) {
        JsonArray items = section(array);
        // Fails, naming the array, unless exactly one item is there.
        assertEquals(array, 1, items.size());
        return items.get(0).getAsJsonObject();
    }

    private JsonObject account() {
        // Finds the account row in "users" by the doctor's login id. It holds SpecialityId and the
        // User object with FirstName and ImageUrl.
        return server.find("users", "LoginId", doctor.getLoginId());
    }

    // endregion
}
