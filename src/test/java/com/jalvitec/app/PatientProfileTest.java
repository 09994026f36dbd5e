/*
 * Drives the patient dashboard's Profile tab under Robolectric against an in-process backend
 * object (`server`). Tests click real views, fill forms and close the app's dialogs, then check
 * two things: the JSON rows the server holds, and the texts the reloaded screen shows. Each test
 * logs a patient in, seeds rows tagged with that patient's id, and opens the tab through
 * `profileTab()` or `historyTab()`. Sub-screens are driven with `open`, `enter`, `fill` and
 * `save`, which expect every form to come up as a `SimpleFragmentActivity` and to finish after its
 * confirmation alert. `server`, `patient` and the lazily started `dashboard` are the state shared
 * within a test, and `freshProcess` clears the singleton and static state that would otherwise
 * carry over between tests.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;
import com.jalvitec.app.patient.fragments.PatientProfileFragment;
import com.jalvitec.app.patient.models.PersonalInfo;
import com.jalvitec.app.patient.models.ScreeningQuestionnaire;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The patient's profile (the dashboard's Profile tab) of a registered patient against the backend
 * stand-in: viewing, editing, submitting and asking to change it; contacts, guardians, social links,
 * family members and subscriptions; the medical history; and the onboarding steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PatientProfileTest {
    /**
     * Backend tables the tests seed and inspect, taken anew from `AppTestSupport.backend()` before
     * each test.
     */
    private BackendStandIn server;
    /**
     * Logged-in user whose id tags every seeded row and filters `rows`, `only` and `account`; each
     * test assigns it first, since those helpers dereference it.
     */
    private User patient;
    /**
     * Started on the first `profileTab()` call and reused afterwards, so later calls re-click the
     * tab on the same activity; JUnit builds a new instance per test, so it starts null each time.
     */
    private PatientDashboardActivity dashboard;

    @Before
    public void freshProcess() {
        // What a new process starts with: no patient picked by a doctor, no subscription reminder
        // seen, no profile tab remembered.
        SharedData.getInstance().setSelectedPatientLoginId(null);
        SharedData.getInstance().setSelectedPatientId(null);
        SharedData.getInstance().setRemainingSubDays(0);
        // A static field, so the new test instance JUnit creates does not reset it; cleared here
        // so no tab remembered by an earlier test is restored.
        PatientProfileFragment.currentFragment = null;
        // Taken after the shared state is cleared, so the new backend starts with no selection
        // left over.
        server = AppTestSupport.backend();
    }

    // region view, edit, submit, request a change

    @Test
    public void profileTabShowsWhatTheStandInHolds() {
        // The assertions below expect the full name shown as first name plus "Test", so `loggedIn`
        // is relied on to give that last name.
        patient = AppTestSupport.loggedIn("patient", "Ada");
        // `Dob` is stored in the ISO date-time form; the profile shows it reformatted as "DOB 01
        // May 1990".
        seed("patientPersonalInfo", "Dob", "1990-05-01T00:00:00", "Gender", "Female", "Religion", "Christian",
                "PrimaryAddress", "3 Broad Street");
        // The screen joins the contact's name and phone as name(phone), which the assertion checks
        // as one text.
        seed("emergencyContacts", "EmergencyContactId", server.newId(), "EmergencyContactName", "Ngozi",
                "EmergencyContactPhone", "0802", "EmergencyContactRelation", "Sister");

        View profile = profileTab();

        // The MRN is "MRN-" plus the user id; the phone number is not seeded here, so it comes
        // from the login setup.
        assertShows(profile, "Ada Test", "MRN-" + patient.getUserId(), patient.getEmail(), "8030000000", "Submit Profile",
                "DOB 01 May 1990", "Female", "Christian", "3 Broad Street", "Sister", "Ngozi(0802)");
        // An adult has no guardian section.
        assertEquals(View.GONE, profile.findViewById(R.id.cont_guardian).getVisibility());
    }

    @Test
    public void attachmentsTabListsTheDocumentsOnThePatientsFile() {
        patient = AppTestSupport.loggedIn("patient", "Uche");
        // Attachments are read from `profileChangeRequests`: a row with `DocumentFile`
        // "files/scan.pdf" is listed by its file name "scan.pdf".
        seed("profileChangeRequests", "Id", server.newId(), "DocumentFile", "files/scan.pdf", "CreatedDate", "2026-12-01T09:00:00");
        View profile = profileTab();

        // Switching sub-tab changes what `getCurrentFragment()` holds, so the list is looked up
        // through the dashboard rather than in `profile`.
        profile.findViewById(R.id.cont_nav_attachment).performClick();
        RecyclerView attachments = dashboard.getCurrentFragment().getView().findViewById(R.id.rv_attachments);
        // A `RecyclerView` binds no child rows until it is measured and laid out; 720 px is the
        // 360dp width from `@Config` at xhdpi's factor of 2.
        attachments.measure(0, 0);
        attachments.layout(0, 0, 720, 1200);
        assertShows(attachments, "scan.pdf");
    }

    @Test
    public void editedPersonalInfoReachesTheStandInAndShowsAfterReload() {
        patient = AppTestSupport.loggedIn("patient", "Bisi");
        // `open` clicks the edit icon and returns the edit screen that this starts.
        SimpleFragmentActivity edit = open(profileTab(), R.id.iv_edit_profile);
        // The form is filled from the logged-in user, so the first name is there before anything
        // is typed.
        assertEquals("Bisi", text(edit, R.id.et_first_name));

        ((Spinner) edit.findViewById(R.id.sp_gender)).setSelection(1);
        // The date is typed in its display form; the check below expects it stored as
        // "1990-05-01T00:00:00".
        fill(edit, R.id.tv_dob, "01 May 1990", R.id.et_primary_address, "12 Marina Road", R.id.et_occupation, "Teacher");
        // `save` also asserts that the screen finishes after its confirmation.
        save(edit, R.id.btn_save, "Personal info saved successfully");

        // `only` asserts exactly one row, so the save created a single personal-info row.
        JsonObject info = only("patientPersonalInfo");
        assertEquals("1990-05-01T00:00:00", BackendStandIn.str(info, "Dob"));
        assertEquals("Teacher", BackendStandIn.str(info, "Occupation"));
        // A fresh `profileTab()` call reloads from the server, so these texts prove a round trip
        // rather than leftover form state.
        assertShows(profileTab(), "DOB 01 May 1990", "Male", "12 Marina Road");
    }

    @Test
    public void submittedProfileReachesTheStandInAndAsksToLogInAgain() {
        patient = AppTestSupport.loggedIn("patient", "Chidi");

        // Before submission this button submits the profile (it reads "Submit Profile"); once
        // submitted, the same id opens the change-request form.
        profileTab().findViewById(R.id.btn_profile_change_request).performClick();
        answerYes();

        // Submitting ends the session: the next started activity must be the login screen.
        AppTestSupport.nextActivity(LoginActivity.class);
        // `HasSubmitted` is set on the user's account row in the `users` table, not on a patient
        // table.
        assertTrue(account().get("HasSubmitted").getAsBoolean());
        assertFalse(CacheManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void minorSubmitsOnlyWithAGuardian() {
        patient = AppTestSupport.loggedIn("patient", "Dayo");
        // Ten years before today makes the patient a minor; the string is built in the same ISO
        // form as the other `Dob` values.
        seed("patientPersonalInfo", "Dob", LocalDate.now().minusYears(10) + "T00:00:00");

        profileTab().findViewById(R.id.btn_profile_change_request).performClick();
        answerYes();
        closeAlert("Please add at least one guardian to continue");
        // `has` is false because the refused submit never added the property at all.
        assertFalse(account().has("HasSubmitted"));

        seed("guardians", "Id", server.newId(), "Name", "Tunde", "Relation", "Father", "PersonalPhone", "0803");
        // The profile is reloaded so the guardian seeded behind its back is fetched before
        // submitting again.
        profileTab().findViewById(R.id.btn_profile_change_request).performClick();
        answerYes();
        AppTestSupport.nextActivity(LoginActivity.class);
        assertTrue(account().get("HasSubmitted").getAsBoolean());
    }

    @Test
    public void changeRequestOfSubmittedProfileReachesTheStandIn() {
        patient = AppTestSupport.loggedIn("patient", "Efe");
        // Sets the account to the state a submission leaves, without going through the submit
        // flow.
        account().addProperty("HasSubmitted", true);
        seed("patientPersonalInfo", "MaritalStatus", "Married", "Occupation", "Nurse", "PrimaryAddress", "3 Broad Street");
        seed("emergencyContacts", "EmergencyContactId", server.newId(), "EmergencyContactName", "Ngozi",
                "EmergencyContactPhone", "0802", "EmergencyContactRelation", "Sister");
        View profile = profileTab();
        // A submitted profile changes only by request: no editing, no adding in the overview.
        assertEquals(View.GONE, profile.findViewById(R.id.iv_edit_profile).getVisibility());
        // `assertNotEquals` with `VISIBLE` accepts either `GONE` or `INVISIBLE` for the add icon.
        assertNotEquals(View.VISIBLE, profile.findViewById(R.id.iv_add_social_link).getVisibility());

        // With `HasSubmitted` set, this button opens the change-request form instead of
        // submitting.
        SimpleFragmentActivity request = open(profile, R.id.btn_profile_change_request);
        // The form is prefilled from the seeded personal info, so the spinner already holds the
        // seeded marital status.
        assertEquals("Married", ((Spinner) request.findViewById(R.id.sp_marital_status)).getSelectedItem());
        fill(request, R.id.et_address, "5 Allen Avenue", R.id.et_description, "We moved house");
        save(request, R.id.btn_save, "Profile changes submitted for review successfully");

        // The request carries a full snapshot: the unchanged occupation (sent as
        // `CurrentOccupation`) and the contact from `emergencyContacts` travel with the typed
        // address and remarks.
        JsonObject sent = only("profileChangeRequests");
        assertEquals("Married", BackendStandIn.str(sent, "MaritalStatus"));
        assertEquals("Nurse", BackendStandIn.str(sent, "CurrentOccupation"));
        assertEquals("5 Allen Avenue", BackendStandIn.str(sent, "PrimaryAddress"));
        assertEquals("We moved house", BackendStandIn.str(sent, "PatientProfileChangeRequestRemarks"));
        assertEquals("Sister", BackendStandIn.str(sent, "EmergencyContactRelation"));
        assertEquals("Ngozi", BackendStandIn.str(sent, "EmergencyContactName"));
    }

    // endregion

    // region emergency contacts, guardians, social links, family members, subscriptions

    @Test
    public void emergencyContactIsAddedEditedAndDeleted() {
        patient = AppTestSupport.loggedIn("patient", "Femi");
        // `enter` clicks the add icon, fills name, phone and relation in the form it opens, saves
        // and waits for the confirmation.
        enter(profileTab().findViewById(R.id.iv_add_emergency_contact), R.id.btn_save_emergency_contact,
                "Emergency contact saved successfully", R.id.et_emergency_contact_name, "Ngozi",
                R.id.et_emergency_contact_phone, "0802", R.id.et_emergency_contact_relation, "Sister");

        // Reloaded so the new contact is fetched; the view from before the add is stale.
        View profile = profileTab();
        assertShows(profile, "Sister", "Ngozi(0802)");
        // One contact is kept: the add icon goes once there is one.
        assertNotEquals(View.VISIBLE, profile.findViewById(R.id.iv_add_emergency_contact).getVisibility());
        // Only the phone is retyped; the other fields keep their prefilled values.
        enter(profile.findViewById(R.id.iv_edit_emergency_contact), R.id.btn_save_emergency_contact,
                "Emergency contact saved successfully", R.id.et_emergency_contact_phone, "0809");
        // Still exactly one row, so the edit updated the contact rather than adding a second.
        assertEquals("0809", BackendStandIn.str(only("emergencyContacts"), "EmergencyContactPhone"));

        // Reloaded again because `profile` still shows the old phone.
        profile = profileTab();
        assertShows(profile, "Ngozi(0809)");
        profile.findViewById(R.id.iv_delete_emergency_contact).performClick();
        answerYes();
        closeAlert("Emergency Contact deleted successfully");
        // The row is gone from the server, not just hidden on screen.
        assertEquals(0, rows("emergencyContacts").size());
        assertShows(profileTab(), "No emergency contact added");
    }

    @Test
    public void guardianOfMinorIsAddedEditedAndDeleted() {
        patient = AppTestSupport.loggedIn("patient", "Gozie");
        // Twelve years old makes the patient a minor, which brings up the guardian section with
        // its add icon.
        seed("patientPersonalInfo", "Dob", LocalDate.now().minusYears(12) + "T00:00:00");
        // The guardian form's save button is `btn_save`, unlike the contact form's
        // `btn_save_emergency_contact`.
        enter(profileTab().findViewById(R.id.iv_add_guardian), R.id.btn_save, "Guardian saved successfully",
                R.id.et_name, "Tunde", R.id.et_relation, "Father", R.id.et_personal_phone, "0803", R.id.et_email, "tunde@mail.example");

        View profile = profileTab();
        // The guardian card labels its phone and email fields; the assertion matches each whole
        // text.
        assertShows(profile, "Tunde", "Father", "Personal Number: 0803", "Email: tunde@mail.example");
        enter(profile.findViewById(R.id.iv_edit_guardian), R.id.btn_save, "Guardian saved successfully",
                R.id.et_personal_phone, "0810");
        // One row after the edit, holding the new phone.
        assertEquals("0810", BackendStandIn.str(only("guardians"), "PersonalPhone"));

        profile = profileTab();
        assertShows(profile, "Personal Number: 0810");
        profile.findViewById(R.id.iv_delete_guardian).performClick();
        answerYes();
        closeAlert("Guardian deleted successfully");
        assertEquals(0, rows("guardians").size());
        // The empty state here is a separate view whose visibility is checked, not a text.
        assertEquals(View.VISIBLE, profileTab().findViewById(R.id.tv_no_guardian).getVisibility());
    }

    @Test
    public void socialLinkIsAddedEditedAndDeleted() {
        patient = AppTestSupport.loggedIn("patient", "Hauwa");
        // The add icon opens the social-link list screen; the same screen is reopened later to
        // edit and delete the item.
        SimpleFragmentActivity links = open(profileTab(), R.id.iv_add_social_link);
        ((Spinner) links.findViewById(R.id.sp_type)).setSelection(1);
        fill(links, R.id.et_url, "facebook.com/hauwa");
        save(links, R.id.btn_save, "Social link saved successfully");

        // Tapping the link's icon opens it.
        profileTab().findViewById(R.id.iv_social_link).performClick();
        // The link opens through an `Intent`, read back from the application shadow's queue of
        // started activities.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://facebook.com/hauwa", opened.getDataString());

        links = open(profileTab(), R.id.iv_add_social_link);
        // Editing happens on the list screen itself, so `fill` and `save` act on `links` and
        // expect it to finish.
        links.findViewById(R.id.iv_edit_item).performClick();
        fill(links, R.id.et_url, "facebook.com/hauwa.b");
        save(links, R.id.btn_save, "Social link saved successfully");
        // The stored URL keeps the typed text without the scheme added for opening.
        assertEquals("facebook.com/hauwa.b", BackendStandIn.str(only("patientSocialLinks"), "Url"));

        links = open(profileTab(), R.id.iv_add_social_link);
        // Deleting from the reopened list asks for confirmation and then shows its own alert.
        links.findViewById(R.id.iv_delete_item).performClick();
        answerYes();
        closeAlert("Social link details deleted successfully");
        assertEquals(0, rows("patientSocialLinks").size());
        assertShows(profileTab(), "No social links added");
    }

    @Test
    public void familyMemberIsFoundAndLinked() {
        // The other patient logs in first so that a user exists to be found; the second login
        // makes `patient` the current user.
        User brother = AppTestSupport.loggedIn("patient", "Ikenna");
        patient = AppTestSupport.loggedIn("patient", "Jumoke");
        SimpleFragmentActivity family = open(profileTab(), R.id.iv_add_family_member);
        // Names, email and identity number are the search criteria; the email is the other user's,
        // so the search can match that account.
        fill(family, R.id.et_first_name, "Ikenna", R.id.et_last_name, "Test", R.id.et_email, brother.getEmail(),
                R.id.et_identity_number, "NIN-55");
        family.findViewById(R.id.btn_search).performClick();
        // The save section appears only once the search has returned a match.
        AppTestSupport.waitFor("the match", () -> family.findViewById(R.id.ll_save_family_member).getVisibility() == View.VISIBLE);
        // The match shows the found user's MRN, tying the result to that account.
        assertEquals("MRN-" + brother.getUserId(), text(family, R.id.tv_mrn));

        ((CheckBox) family.findViewById(R.id.cb_select_member)).setChecked(true);
        // Saving asks for the relation through a list dialog, answered by `pick`.
        family.findViewById(R.id.btn_save).performClick();
        pick("Brother");
        closeAlert("Family member added successfully");

        // The link row is tagged with `patient`'s id through `PatientId`, and `FamilyMemberId`
        // holds the found user's id.
        JsonObject link = only("familyLinks");
        assertEquals(brother.getUserId(), BackendStandIn.str(link, "FamilyMemberId"));
        assertShows(profileTab(), "Relation : Brother", "Status: Pending");
    }

    @Test
    public void subscriptionsTabListsThePatientsPlansAndOpensThePlans() {
        patient = AppTestSupport.loggedIn("patient", "Kunle");
        // Built by hand rather than with `seed`, because `seed` writes every value as a string and
        // this row needs numeric ids and counts.
        JsonObject subscription = new JsonObject();
        subscription.addProperty("Id", Integer.parseInt(server.newId()));
        subscription.addProperty("PatientId", Integer.parseInt(patient.getUserId()));
        subscription.addProperty("SubscriptionPlanId", 2);
        subscription.addProperty("PlanName", "Family");
        subscription.addProperty("GPConsultations", 4);
        subscription.addProperty("UsedGPConsultations", 1);
        server.table("patientSubscriptions").add(subscription);
        View profile = profileTab();

        profile.findViewById(R.id.cont_nav_insurance).performClick();
        // Idling the main looper runs the work the sub-tab click posted, so the subscription list
        // is shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertShows(profile, "Family", "Manage Subscription");
        SimpleFragmentActivity plans = open(profile, R.id.btn_add_insurance);
        // The plans screen is chosen by the `FragmentId` extra, which holds the ordinal of the
        // `Constants.Fragment` value.
        assertEquals(Constants.Fragment.FragmentSubscriptionOne.ordinal(), plans.getIntent().getIntExtra("FragmentId", -1));

        // turned (recreated) on this tab, the screen comes back
        ActivityController<PatientDashboardActivity> turned = Robolectric.buildActivity(PatientDashboardActivity.class).setup();
        // Assigned so that `profileTab()` clicks on this new activity rather than the earlier one.
        dashboard = turned.get();
        AppTestSupport.quiet(server);
        profileTab().findViewById(R.id.cont_nav_insurance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // `recreate()` destroys and rebuilds the activity as a configuration change does, while
        // the insurance sub-tab is selected.
        turned.recreate();
        // Passes only if the rebuilt activity reloads and shows the patient's name again.
        AppTestSupport.waitFor("the screen again", () -> AppTestSupport.visibleTexts(turned.get().getWindow().getDecorView()).contains("Kunle Test"));
    }

    // endregion

    // region medical history

    @Test
    public void conditionsAndMedicinesAreAddedAndEdited() {
        patient = AppTestSupport.loggedIn("patient", "Lami");
        View history = historyTab();
        // The gynaecology sections are for female patients.
        assertEquals(View.GONE, history.findViewById(R.id.cont_pragnancy).getVisibility());

        // Each `enter` starts its own form from the same `history` view; that view is not reloaded
        // between adds, since only the icons are clicked.
        enter(history.findViewById(R.id.iv_add_disease), R.id.btn_save, "Medical history saved successfully",
                R.id.et_disease_name, "Asthma", R.id.et_notes, "Since childhood");
        // The allergy name field's id is `edittext`, unlike the other forms.
        enter(history.findViewById(R.id.iv_add_allergy), R.id.btn_save, "Allergy history saved successfully",
                R.id.edittext, "Penicillin", R.id.et_reaction, "Rash", R.id.et_notes, "Severe");
        enter(history.findViewById(R.id.iv_add_medication), R.id.btn_save, "Medication saved successfully",
                R.id.et_name, "Salbutamol", R.id.et_strength, "100mcg", R.id.et_reason, "Asthma", R.id.et_dose, "2 puffs",
                R.id.et_frequency, "Twice daily", R.id.et_doctor_name, "Dr Ade", R.id.et_doctor_phone, "0805",
                R.id.et_pharmacy_name, "HealthPlus", R.id.et_pharmacy_phone, "0806", R.id.et_notes, "Before exercise");
        enter(history.findViewById(R.id.iv_add_family_history), R.id.btn_save, "Family history saved successfully",
                R.id.et_relation, "Father", R.id.et_medical_condition, "Diabetes", R.id.et_notes, "Type 2");

        // Reloaded so all four new rows are fetched from the server.
        history = historyTab();
        // Medication rows are titled name plus strength, and family history rows relation plus
        // condition.
        assertShows(history, "Asthma", "Since childhood", "Penicillin", "Salbutamol 100mcg", "HealthPlus", "Father: Diabetes");
        // `editIconOf` finds the row by its exact trimmed title and takes the edit icon inside
        // that row.
        enter(editIconOf(history, "Asthma"), R.id.btn_save, "Medical history saved successfully", R.id.et_notes, "Mild");
        enter(editIconOf(history, "Penicillin"), R.id.btn_save, "Allergy history saved successfully", R.id.et_reaction, "Hives");
        enter(editIconOf(history, "Salbutamol 100mcg"), R.id.btn_save, "Medication saved successfully", R.id.et_strength, "200mcg");
        enter(editIconOf(history, "Father: Diabetes"), R.id.btn_save, "Family history saved successfully",
                R.id.et_medical_condition, "Hypertension");

        // The allergy row shows "Reaction: " plus the reaction, then the notes on a new line, in
        // one text view.
        assertShows(historyTab(), "Mild", "Reaction: Hives\nSevere", "Salbutamol 200mcg", "Father: Hypertension");
        // One row per table after the edits, so every edit updated its row in place.
        for (String table : new String[]{"diseases", "allergies", "currentMedications", "familyHistories"}) {
            assertEquals(table, 1, rows(table).size());
        }
    }

    @Test
    public void physiciansSurgeriesAndHospitalisationsAreAddedAndEdited() {
        // A doctor account is created first so the physician form can list it by name.
        User doctor = AppTestSupport.loggedIn("doctor", "Mobolaji");
        patient = AppTestSupport.loggedIn("patient", "Nneka");
        View history = historyTab();

        history.findViewById(R.id.iv_add_physician).performClick();
        SimpleFragmentActivity physician = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // The physician form loads the doctor list behind a progress indicator; picking before it
        // closes would find no list.
        AppTestSupport.waitFor("the doctors", () -> !AlertUtils.isShowingProgress());
        // Clicking the name field opens the suggestion list dialog instead of taking typed text.
        physician.findViewById(R.id.et_name).performClick();
        // Doctors are listed by first and last name joined with a space, which `pick` matches as a
        // substring.
        pick(doctor.getFirstName() + " " + doctor.getLastName());
        fill(physician, R.id.et_location, "Ikeja", R.id.et_speciality, "Cardiology", R.id.et_hospital, "LUTH",
                R.id.et_phone, "0807", R.id.et_notes, "Yearly check");
        save(physician, R.id.btn_save, "Physician saved successfully");
        enter(history.findViewById(R.id.iv_add_surgery), R.id.btn_save, "Surgical history saved successfully",
                R.id.et_disease, "Appendicitis", R.id.et_type, "Appendectomy", R.id.et_surgeon_name, "Dr Bello",
                R.id.et_year, "2015", R.id.et_notes, "No complications");
        enter(history.findViewById(R.id.iv_add_hospital), R.id.btn_save, "Hospitalization information saved successfully",
                R.id.et_hospital_name, "General Hospital", R.id.et_phone, "0808", R.id.et_address, "Marina",
                R.id.et_reason, "Malaria", R.id.et_year, "2019", R.id.et_notes, "Three days");

        history = historyTab();
        // The physician row is titled with the picked doctor's name; the surgery row shows the
        // disease with the operation type in brackets.
        assertShows(history, "Mobolaji Test", "Appendicitis (Appendectomy)", "General Hospital");
        enter(editIconOf(history, "Mobolaji Test"), R.id.btn_save, "Physician saved successfully", R.id.et_hospital, "LASUTH");
        enter(editIconOf(history, "Appendicitis (Appendectomy)"), R.id.btn_save, "Surgical history saved successfully",
                R.id.et_year, "2016");
        enter(editIconOf(history, "General Hospital"), R.id.btn_save, "Hospitalization information saved successfully",
                R.id.et_reason, "Typhoid");

        // Each row's body is one text: speciality, then hospital and location, phone and notes;
        // for hospitalisations the reason with the year, then address and phone, then notes.
        assertShows(historyTab(), "Cardiology\nLASUTH, Ikeja\n0807\nYearly check", "Surgeon: Dr Bello\nYear: 2016\nNo complications",
                "Typhoid (2019)\nMarina, 0808\nThree days");
        for (String table : new String[]{"pastPhysicians", "pastSurgeries", "hospitalizations"}) {
            assertEquals(table, 1, rows(table).size());
        }
    }

    @Test
    public void lifestyleAndGynaecologyAreSavedAndEdited() {
        patient = AppTestSupport.loggedIn("patient", "Ope");
        // A female gender makes the gynaecology sections show, unlike the previous test.
        seed("patientPersonalInfo", "Gender", "Female");
        View history = historyTab();

        enter(history.findViewById(R.id.iv_add_hobby), R.id.btn_save, "Hobby history saved successfully", R.id.et_name, "Swimming");
        // Social history has an edit icon rather than an add icon, because it is one record per
        // patient.
        SimpleFragmentActivity social = open(history, R.id.iv_edit_social_history);
        ((Spinner) social.findViewById(R.id.sp_take_alcohol)).setSelection(1);
        fill(social, R.id.et_number_of_drinks_pr_day, "2");
        save(social, R.id.btn_save, "Social history saved successfully");
        enter(history.findViewById(R.id.iv_edit_pregnancy_history), R.id.btn_save, "Pregnancy history saved successfully",
                R.id.et_age_at_menses, "13", R.id.et_notes, "Regular");
        enter(history.findViewById(R.id.iv_add_pregnancy_detail), R.id.btn_save, "Pregnancy detail saved successfully",
                R.id.et_number_of_pragnancies, "2", R.id.et_number_of_living_children, "2");

        history = historyTab();
        assertShows(history, "Swimming", "Alcohol: Yes", "Pregnancies: 2");
        enter(editIconOf(history, "Swimming"), R.id.btn_save, "Hobby history saved successfully", R.id.et_name, "Running");
        // The same edit icon reopens the single social-history record with its saved values.
        enter(history.findViewById(R.id.iv_edit_social_history), R.id.btn_save, "Social history saved successfully",
                R.id.et_number_of_drinks_pr_day, "1");
        enter(history.findViewById(R.id.iv_edit_pregnancy_history), R.id.btn_save, "Pregnancy history saved successfully",
                R.id.et_notes, "Irregular");
        enter(editIconOf(history, "Pregnancies: 2"), R.id.btn_save, "Pregnancy detail saved successfully",
                R.id.et_number_of_pragnancies, "3");

        assertShows(historyTab(), "Running", "Pregnancies: 3");
        // The drinks count is stored as a string, and `only` confirms there is still a single
        // social-history row.
        assertEquals("1", BackendStandIn.str(only("socialHistories"), "AlcoholNumberOfDrinksPerDay"));
        assertEquals("Irregular", BackendStandIn.str(only("pregnanciesHistories"), "Notes"));
        for (String table : new String[]{"hobbies", "pregnancyDetails"}) {
            assertEquals(table, 1, rows(table).size());
        }
    }

    // endregion

    // region onboarding

    @Test
    public void onboardingKeepsPersonalInfoAndScreeningAnswers() {
        patient = AppTestSupport.loggedIn("patient", "Uche");
        // Started directly, because onboarding is opened from the dashboard without going through
        // the Profile tab.
        dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);
        // `startActivity` opens a `SimpleFragmentActivity` showing the personal-info fragment
        // named by the enum value.
        SimpleFragmentActivity.startActivity(dashboard, Constants.Fragment.AddPatientPersonalInfo, null);
        SimpleFragmentActivity info = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertEquals("Uche", text(info, R.id.et_first_name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the form's delayed fill of the location fields

        ((Spinner) info.findViewById(R.id.sp_gender)).setSelection(1);
        fill(info, R.id.tv_dob, "01 May 1990", R.id.et_primary_address, "12 Marina Road", R.id.et_identity_number, "NIN-77");
        // the state of another country, and the city of another state, are not kept
        info.findViewById(R.id.et_country).performClick();
        // Ghana and a state of it are chosen first, so that switching the country can be seen to
        // drop that state.
        pick("Ghana");
        info.findViewById(R.id.et_state).performClick();
        pick("Greater Accra");
        info.findViewById(R.id.et_country).performClick();
        pick("Nigeria");
        // Picking another country resets the state field to its "Select State" prompt.
        assertEquals("Select State", text(info, R.id.et_state));
        info.findViewById(R.id.et_state).performClick();
        pick("Lagos");
        info.findViewById(R.id.et_city).performClick();
        // A city is chosen under Lagos, so that the later state change can be seen to drop it.
        pick("Ikeja");
        info.findViewById(R.id.et_state).performClick();
        pick("Abuja FCT");
        // Next moves on to the screening questions in a new screen.
        info.findViewById(R.id.btn_next).performClick();
        SimpleFragmentActivity screening = AppTestSupport.nextActivity(SimpleFragmentActivity.class);

        // The entered data is held in `SharedData` for the later onboarding steps, and is read
        // from there.
        PersonalInfo kept = SharedData.getInstance().getSelectedPatientPersonalInfo();
        assertEquals("12 Marina Road", kept.getPrimaryAddress());
        assertEquals("Nigeria", kept.getCountryName());
        assertEquals("Abuja FCT", kept.getStateName());
        // City id "0" shows that the city picked under the earlier state was cleared when the
        // state changed.
        assertEquals("0", kept.getCityId());
        assertEquals("1990-05-01T00:00:00", kept.getDob());

        RecyclerView questions = screening.findViewById(R.id.rv_notification);
        // Exactly three questions are expected from the server before answering.
        AppTestSupport.waitFor("the questions", () -> questions.getChildCount() == 3);
        screening.findViewById(R.id.btn_next).performClick();
        // Next with no answers is refused with an alert, and the screen stays.
        closeAlert("Please answer all the questions to proceed");
        for (int i = 0; i < 3; i++) {
            ((RadioButton) questions.getChildAt(i).findViewById(i == 0 ? R.id.btn_yes : R.id.btn_no)).setChecked(true);
        }
        screening.findViewById(R.id.btn_next).performClick();

        SimpleFragmentActivity plans = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertEquals(Constants.Fragment.FragmentSubscriptionOne.ordinal(), plans.getIntent().getIntExtra("FragmentId", -1));
        List<ScreeningQuestionnaire> answers = SharedData.getInstance().getScreeningQuestionnaires();
        assertEquals(3, answers.size());
        // Each answer carries the patient's user id as its profile id.
        assertEquals(patient.getUserId(), answers.get(0).getPatientProfileId());
        // A yes makes the patient chronic, which the plans then offer for.
        assertTrue(SharedData.getInstance().isChronic());
    }

    // endregion

    // region rules and refusals

    @Test
    public void incompleteFormsStayOpenAndSendNothing() {
        patient = AppTestSupport.loggedIn("patient", "Vera");
        SimpleFragmentActivity edit = open(profileTab(), R.id.iv_edit_profile);
        ((Spinner) edit.findViewById(R.id.sp_gender)).setSelection(2);
        // The address is only a space, and it is refused as missing, so blank text counts as
        // empty.
        fill(edit, R.id.tv_dob, "01 May 1990", R.id.et_primary_address, " ");
        edit.findViewById(R.id.btn_save).performClick();
        closeAlert("Please enter the primary address");
        // A refused save leaves the form open.
        assertFalse(edit.isFinishing());

        // The profile is reopened on the same dashboard while the refused edit screen is still
        // running.
        SimpleFragmentActivity contact = open(profileTab(), R.id.iv_add_emergency_contact);
        // The relation is left empty, which is enough to refuse the whole contact.
        fill(contact, R.id.et_emergency_contact_name, "Ngozi", R.id.et_emergency_contact_phone, "0802");
        contact.findViewById(R.id.btn_save_emergency_contact).performClick();
        closeAlert("Kindly fill all fields to continue");
        assertFalse(contact.isFinishing());

        // No rows in either table, so neither refused form sent anything to the server.
        assertEquals(0, rows("patientPersonalInfo").size());
        assertEquals(0, rows("emergencyContacts").size());
    }

    @Test
    public void deleteRefusedByTheStandInShowsItsMessageAndKeepsTheRow() {
        patient = AppTestSupport.loggedIn("patient", "Wale");
        seed("emergencyContacts", "EmergencyContactId", server.newId(), "EmergencyContactName", "Ngozi",
                "EmergencyContactPhone", "0802", "EmergencyContactRelation", "Sister");
        // The profile is loaded while the contact still exists, so its delete icon is shown.
        View profile = profileTab();
        // Removed meanwhile, e.g. from another device.
        server.table("emergencyContacts").remove(only("emergencyContacts"));

        profile.findViewById(R.id.iv_delete_emergency_contact).performClick();
        answerYes();

        // The server's refusal message is shown in the app's alert as it is.
        closeAlert("Record not found");
        // The same view still shows the contact, because the failed delete does not clear it.
        assertShows(profile, "Ngozi(0802)");
    }

    // endregion

    // region helpers

    /** Opens the dashboard's Profile tab (again, which reloads it from the stand-in) and waits for the profile. */
    private View profileTab() {
        // The dashboard is started on the first call only; later calls reuse it.
        if (dashboard == null) dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);
        // The fragment shown before the click is kept so the wait can tell when a new one has
        // replaced it.
        BaseFragment shown = dashboard.getCurrentFragment();
        dashboard.findViewById(R.id.cont_nav_profile).performClick();
        // The wait needs three things: a new fragment instance, a created view, and a non-empty
        // name, which is filled in once the profile has loaded.
        AppTestSupport.waitFor("the profile", () -> dashboard.getCurrentFragment() != shown
                && dashboard.getCurrentFragment().getView() != null
                && ((TextView) dashboard.getCurrentFragment().getView().findViewById(R.id.tv_name)).length() > 0);
        return dashboard.getCurrentFragment().getView();
    }

    /** The profile's Medical History tab, freshly loaded. */
    private View historyTab() {
        View profile = profileTab();
        profile.findViewById(R.id.cont_nav_medical_history).performClick();
        // Idling runs the posted switch to the Medical History sub-tab; its sections live inside
        // the same profile view that is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /** Clicks a view that opens a screen and brings that screen up. */
    private static SimpleFragmentActivity open(View from, int id) {
        from.findViewById(id).performClick();
        return AppTestSupport.nextActivity(SimpleFragmentActivity.class);
    }

    /** Opens a screen with the opener, types into its fields (id, text, id, text ...), saves and goes back. */
    private static void enter(View opener, int saveButton, String confirmation, Object... fieldsAndTexts) {
        // `opener` must be a view that starts a `SimpleFragmentActivity`, or `nextActivity` finds
        // no such screen.
        opener.performClick();
        SimpleFragmentActivity screen = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        fill(screen, fieldsAndTexts);
        save(screen, saveButton, confirmation);
    }

    /**
     * Takes (id, text) pairs: an odd-length array throws `ArrayIndexOutOfBoundsException`, and a
     * non-`Integer` id throws `ClassCastException`.
     */
    private static void fill(Activity screen, Object... fieldsAndTexts) {
        // `setText` works on `EditText` as well as on plain text fields like the date field.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
    }

    /** Presses save, waits for the app's confirmation and presses its button, which goes back. */
    private static void save(Activity screen, int button, String confirmation) {
        // A refused save shows another message, so `closeAlert` keeps waiting for this
        // confirmation instead of passing.
        screen.findViewById(button).performClick();
        closeAlert(confirmation);
        // Pressing the alert's button is what closes the screen, so `isFinishing()` proves the
        // confirmation led back.
        assertTrue(screen.isFinishing());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the app's alert with this message and presses its button. */
    private static void closeAlert(String message) {
        // The condition is met only by a showing dialog whose `dialog_msg` has this exact message;
        // dialogs without that view give null and keep the wait going.
        AppTestSupport.waitFor("the alert \"" + message + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_msg);
            return shown != null && message.equals(shown.getText().toString());
        });
        // Pressing `btn_dialog` dismisses the app's alert and runs whatever the app attached to
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
    }

    /** Answers yes to the confirmation the app asks. */
    private static void answerYes() {
        // Confirmations are androidx `AlertDialog`s, which `closeAlert`'s `dialog_msg` lookup does
        // not cover; the positive button is "yes".
        AppTestSupport.waitFor("a confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the entry holding this text in the list dialog the screen opened. */
    private static void pick(String entry) {
        // The wait ends once the latest showing dialog has a suggestion list holding the entry,
        // which may take until the list has loaded.
        AppTestSupport.waitFor("a list with " + entry, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.lv_suggestions);
            return list != null && row(list, entry) >= 0;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_suggestions);
        int row = row(list, entry);
        // Position and id are both the row index, and no row view is passed.
        list.performItemClick(null, row, row);
        // Idling lets the work posted by the item click run, such as filling the field and closing
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first item whose `String.valueOf` contains the entry as a substring, so an
     * earlier item containing the same text wins; returns -1 when there is none.
     */
    private static int row(ListView list, String entry) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(entry)) return i;
        }
        return -1;
    }

    /** The edit icon of the medical history row with this title. */
    private static View editIconOf(View tab, String title) {
        // `find` matches the title exactly after trimming; a title that is not shown gives null,
        // and the next line then throws.
        View row = find(tab, title);
        while (row.findViewById(R.id.iv_edit_item) == null) row = (View) row.getParent();
        return row.findViewById(R.id.iv_edit_item);
    }

    /**
     * Depth-first, children in order, returning the first text view whose trimmed text equals
     * `text`, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each expected text must equal one whole trimmed visible text, not a substring, so multi-line
     * rows are asserted with their line breaks.
     */
    private static void assertShows(View view, String... texts) {
        List<String> shown = new ArrayList<>();
        for (String text : AppTestSupport.visibleTexts(view)) shown.add(text.trim());
        // The failure message lists everything that was shown.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** A row of one of the stand-in's tables for the patient, as the stand-in writes it. */
    private void seed(String table, String... fieldsAndValues) {
        // `PatientId` ties the row to `patient`, so `rows` and `only` can find it again.
        JsonObject row = new JsonObject();
        row.addProperty("PatientId", patient.getUserId());
        // Values are written as (name, value) pairs of strings, so numeric columns need a row
        // built by hand.
        for (int i = 0; i < fieldsAndValues.length; i += 2) row.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        server.table(table).add(row);
    }

    private JsonArray rows(String table) {
        // Only rows whose `PatientId` is this patient's id count, so rows of other users created
        // in a test are ignored.
        return server.findAll(table, "PatientId", patient.getUserId());
    }

    /** The patient's one row of a table. */
    private JsonObject only(String table) {
        JsonArray rows = rows(table);
        // Fails when the table holds none or more than one row for the patient, so it also checks
        // that an edit did not add a duplicate.
        assertEquals(table, 1, rows.size());
        return rows.get(0).getAsJsonObject();
    }

    private JsonObject account() {
        // The account row is found in `users` by login id, not by the user id that tags the
        // patient's tables.
        return server.find("users", "LoginId", patient.getLoginId());
    }

    // endregion
}
