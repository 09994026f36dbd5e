/*
 * Drives the app's order-list and doctor's-notes screens under Robolectric against the backend
 * returned by AppTestSupport.backend(), checking both what the screens show and the rows the
 * backend's tables hold. Each test first seeds a patient, a logged-in doctor and a booked
 * appointment through doctorWithAppointment, then opens screens through screen or open, which
 * launch SimpleFragmentActivity with the fragment picked by the enum ordinal. Replies are awaited
 * with waitFor, which advances the main looper before every poll, and suggestion dialogs are
 * driven through shownDialog and pick. Rows read back with orderRows are handed to later screens
 * as EHRITEM extras, so the steps within a test depend on running in order.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.FragmentGenericSuggestionDropDownEditText;
import com.jalvitec.app.common.fragments.FragmentRecyclerViewOrderListItem;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.fragments.FragmentDoctorNotes;
import com.jalvitec.app.patient.models.Diagnostic;
import com.jalvitec.app.patient.models.Prescription;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Records against the backend stand-in: a doctor's order list with laboratory,
 * diagnostic and pharmacy orders; the doctor's notes (SOAP note read back by the patient,
 * medications with drug search and interactions, past diseases, referral).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsTest {

    /**
     * Set by doctorWithAppointment, which each test calls first; the helpers below read these
     * fields and assume it has run.
     */
    private BackendStandIn server;
    private User doctor;
    private String patientId;
    private String appointmentId;

    /** A doctor logged in, a patient, and a booked appointment between them. */
    private void doctorWithAppointment() {
        // The backend is fetched before anything else because every later step adds rows to its
        // tables or reads ids from it.
        server = AppTestSupport.backend();
        patientId = server.newId();
        // The patient row is keyed by its own LoginId, which is separate from the UserId that the
        // appointment and the later medication lookups use.
        server.table("users").add(json("{\"LoginId\":\"" + server.newId() + "\",\"User\":{\"UserId\":\"" + patientId
                + "\",\"FirstName\":\"Pat\",\"LastName\":\"Ient\",\"UserType\":\"patient\",\"BloodGroup\":\"O+\"}}"));
        // loggedIn returns the doctor as a User; its UserId links the appointment below and the
        // DoctorId posted by orderRows.
        doctor = AppTestSupport.loggedIn("doctor", "Ada");
        appointmentId = server.newId();
        // Links the doctor and the patient, so the order list and the notes screen have an
        // appointment to show; appointmentId is the row's Id, not its AppointmentId field.
        server.table("bookedAppointments").add(json("{\"Id\":\"" + appointmentId + "\",\"AppointmentId\":\"1\",\"DoctorId\":\""
                + doctor.getUserId() + "\",\"PatientId\":\"" + patientId + "\",\"StartTimeStamp\":\"2024-05-01T10:00:00\"}"));
    }

    /**
     * One long scenario: each block relies on the server rows left by the blocks before it, so
     * they cannot be reordered or run alone.
     */
    @Test
    public void orderListLaboratoryDiagnosticAndPharmacy() throws Exception {
        doctorWithAppointment();

        // an order list left before its reply arrives drops the reply (the stand-in answers once it is left)
        synchronized (server) {
            // The activity is created and destroyed while the server's monitor is held, so a
            // request sent during setup cannot be answered until the screen is gone.
            screen(Constants.Fragment.ORDERLIST, null).setup().destroy();
        }
        // quiet(server) runs after the lock is released, before the next screen opens.
        AppTestSupport.quiet(server);

        // the order list; its first tab shows once a tab is chosen
        SimpleFragmentActivity orders = open(Constants.Fragment.ORDERLIST, null);
        // The tab labels appear once the list is set up; "Pharmacy" is used as the sign that all
        // tabs exist.
        waitFor("the order tabs", () -> texts(orders).contains("Pharmacy"));
        FragmentTabHost tabs = orders.findViewById(R.id.tab_host);
        // Tab index 1 is the one that must show the patient's laboratory order; the order row
        // carries the patient's full name "Pat Ient".
        tabs.setCurrentTab(1);
        waitFor("the laboratory order", () -> texts(orders).contains("Pat Ient"));
        // list() returns the first visible RecyclerView in the window, so the click goes to the
        // first row of the tab now shown.
        list(orders).getChildAt(0).findViewById(R.id.main_layout).performClick();
        // The row click starts another SimpleFragmentActivity; nextActivity returns it so the test
        // can drive the laboratory screen.
        SimpleFragmentActivity lab = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        waitFor("the laboratory screen", () -> texts(lab).contains("Laboratory Tests"));

        // an order with no test yet is refused by the server and stays open
        lab.findViewById(R.id.btn_send_to_laboratory).performClick();
        AppTestSupport.quiet(server);
        // The button keeps its initial label only because the send was refused; a success would
        // change it to "Sent to Lab" as checked further down.
        assertEquals("Send to Laboratory", ((Button) lab.findViewById(R.id.btn_send_to_laboratory)).getText().toString());

        // a test from the lab-test search is added, listed and sent
        FragmentGenericSuggestionDropDownEditText labTests = (FragmentGenericSuggestionDropDownEditText)
                lab.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fragment_labs_drop_down);
        // Typing into the suggestion field triggers the lab-test search; exactly two matches are
        // expected for "blood".
        labTests.getEtSuggestion().setText("blood");
        waitFor("lab-test suggestions", () -> labTests.getEtSuggestion().getAdapter().getCount() == 2);
        // The row view is built through the adapter with a throwaway FrameLayout parent and
        // clicked, which selects the first suggestion as a user tap would.
        labTests.getEtSuggestion().getAdapter().getView(0, null, new FrameLayout(lab)).performClick();
        lab.findViewById(R.id.btn_add_lab_test).performClick();
        // The added test shows in the list only once the server's reply to the add arrives, so
        // this waits rather than asserting at once.
        waitFor("the added test", () -> listed(lab.getCurrentFragment(), R.id.fragment_laboratory_test_list).contains("Full Blood Count"));
        // The add leaves an alert open; it is dismissed so the send button can be tapped.
        AlertUtils.dismissDialog();
        lab.findViewById(R.id.btn_send_to_laboratory).performClick();
        waitFor("the order sent", () -> "Sent to Lab".equals(((Button) lab.findViewById(R.id.btn_send_to_laboratory)).getText().toString()));
        // The label on screen and the status stored on the server are both checked, so a UI change
        // without a saved status fails.
        assertEquals("senttolab", server.table("labOrders").get(0).get("Status").getAsString());

        // reopened with the results in, the doctor completes it with a note
        Bundle labRow = new Bundle();
        // The row is fetched fresh from the server so it carries the sent status, and is passed as
        // a Serializable Laboratory under EHRITEM, the key the screen reads its order from.
        labRow.putSerializable("EHRITEM", new Gson().fromJson(orderRows("Laboratory"), com.jalvitec.app.patient.models.Laboratory.class));
        // Opening the screen again with this row is what brings up the results view instead of the
        // send form.
        SimpleFragmentActivity results = open(Constants.Fragment.Laboratory, labRow);
        // Both the completion button and a "View" entry for the results must be shown before the
        // note can be entered.
        waitFor("the results", () -> results.findViewById(R.id.btn_mark_as_complete).getVisibility() == View.VISIBLE
                && texts(results).contains("View"));
        ((EditText) results.findViewById(R.id.et_doctor_comments)).setText("Results are normal");
        results.findViewById(R.id.btn_mark_as_complete).performClick();
        waitFor("the order completed", () -> "Completed by Doctor".equals(((Button) results.findViewById(R.id.btn_send_to_laboratory)).getText().toString()));
        // The doctor's note is stored on the labTests row, not on labOrders.
        assertEquals("Results are normal", server.table("labTests").get(0).get("DoctorNote").getAsString());
        // reopened once completed, the order shows the doctor's note
        labRow.putSerializable("EHRITEM", new Gson().fromJson(orderRows("Laboratory"), com.jalvitec.app.patient.models.Laboratory.class));
        SimpleFragmentActivity completed = open(Constants.Fragment.Laboratory, labRow);
        waitFor("the completed order's note", () -> "Results are normal".equals(((EditText) completed.findViewById(R.id.et_doctor_comments)).getText().toString()));

        // a diagnostic test picked by centre and test is added to this appointment's order and sent
        Bundle diagnosticRow = new Bundle();
        // Same pattern as the laboratory order: the appointment's Diagnostics row is passed as a
        // Diagnostic under EHRITEM.
        diagnosticRow.putSerializable("EHRITEM", new Gson().fromJson(orderRows("Diagnostics"), Diagnostic.class));
        SimpleFragmentActivity diagnostic = open(Constants.Fragment.Diagnostic, diagnosticRow);
        waitFor("the diagnostic screen", () -> texts(diagnostic).contains("Diagnostics"));
        // The suggestion dialogs are children of the screen's fragment, so pick searches this
        // child manager.
        FragmentManager diagnosticFragments = diagnostic.getCurrentFragment().getChildFragmentManager();
        diagnostic.findViewById(R.id.et_select_field1).performClick();
        // Each selection field opens a suggestion dialog; row 0 is chosen for the centre and then
        // for the test, which must be "Chest X-Ray".
        pick(diagnosticFragments, 0);
        diagnostic.findViewById(R.id.et_select_field2).performClick();
        pick(diagnosticFragments, 0);
        diagnostic.findViewById(R.id.btn_add_new_order_list_item).performClick();
        waitFor("the diagnostic test", () -> listed(diagnostic.getCurrentFragment(), R.id.fragment_diagnostics_list).contains("Chest X-Ray"));
        // The added test must carry this appointment's Id, which ties it to the order opened from
        // the appointment.
        assertEquals(appointmentId, server.table("diagnosticTests").get(0).get("AppointmentId").getAsString());
        AlertUtils.dismissDialog();
        diagnostic.findViewById(R.id.btn_send_to_diagnostic).performClick();
        // Only the server's status is checked here; the wait ends once the diagnosticOrders row
        // reads "sent".
        waitFor("the diagnostic order sent", () -> "sent".equals(server.table("diagnosticOrders").get(0).get("Status").getAsString()));
        // reopened with its results, completed and left before the reply arrives: the reply is dropped
        diagnosticRow.putSerializable("EHRITEM", new Gson().fromJson(orderRows("Diagnostics"), Diagnostic.class));
        // setup() is called without get(), keeping the controller so the screen can be paused,
        // stopped and destroyed after the tap.
        ActivityController<SimpleFragmentActivity> left = screen(Constants.Fragment.Diagnostic, diagnosticRow).setup();
        waitFor("the diagnostic results", () -> left.get().findViewById(R.id.btn_mark_as_complete).getVisibility() == View.VISIBLE);
        synchronized (server) {
            // The tap and the teardown happen under the server's lock, so the reply can only
            // arrive after the activity is destroyed.
            left.get().findViewById(R.id.btn_mark_as_complete).performClick();
            left.pause().stop().destroy();
        }
        AppTestSupport.quiet(server);
        // The request still reached the server: the order is completed there even though the
        // screen that sent it was gone.
        assertEquals("completed by doctor", server.table("diagnosticOrders").get(0).get("Status").getAsString());

        // a medication prescribed at the appointment is sent to the chosen pharmacy
        addMedication("para");
        Bundle prescription = new Bundle();
        prescription.putSerializable("EHRITEM", new Gson().fromJson(orderRows("PharmacyInfo"), Prescription.class));
        // a prescription screen stopped before its reply arrives still takes the reply (as above)
        synchronized (server) {
            // Unlike the destroyed screens above, this one is only paused and stopped, so the
            // activity object still exists when the reply comes.
            screen(Constants.Fragment.Prescription, prescription).setup().pause().stop();
        }
        AppTestSupport.quiet(server);
        // A second, fully running prescription screen is opened for the steps that follow.
        SimpleFragmentActivity pharmacy = open(Constants.Fragment.Prescription, prescription);
        waitFor("the current medication", () -> texts(pharmacy).contains("Paracetamol 500 mg Tablet"));
        pharmacy.findViewById(R.id.btn_send_to_pharmacy).performClick();
        // Sending from the prescription starts the pharmacy screen as a new activity, which lists
        // the same medication.
        SimpleFragmentActivity send = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        waitFor("the pharmacy screen", () -> texts(send).contains("Paracetamol 500 mg Tablet"));
        send.findViewById(R.id.et_template).performClick();
        // The template field opens a suggestion dialog of pharmacies; row 1 must be "Market Square
        // Chemist" for the assertion below.
        pick(send.getCurrentFragment().getChildFragmentManager(), 1);
        send.findViewById(R.id.btn_send_to_pharmacy).performClick();
        // The medication is looked up by the patient's id; it counts as sent once the row gains a
        // PharmacyName field.
        waitFor("the medication at the pharmacy", () -> server.find("medications", "PatientProfileId", patientId).has("PharmacyName"));
        assertEquals("Market Square Chemist", server.find("medications", "PatientProfileId", patientId).get("PharmacyName").getAsString());

        // the patient finds the diagnostic and laboratory orders and the prescription in the order list
        logInAsThePatient();
        SimpleFragmentActivity mine = open(Constants.Fragment.ORDERLIST, null);
        // The patient's list has a "Notes" tab, which marks that its tabs are built.
        waitFor("the patient's order tabs", () -> texts(mine).contains("Notes"));
        FragmentTabHost myTabs = mine.findViewById(R.id.tab_host);
        // Tab index n holds the fragment tagged "tab" + (n + 1), so 2 maps to "tab3" and 0 to
        // "tab1"; each must list exactly one row.
        for (int tab : new int[]{2, 1, 0}) {
            myTabs.setCurrentTab(tab);
            waitFor("the row of tab " + tab, () -> {
                Fragment rows = mine.getCurrentFragment().getChildFragmentManager().findFragmentByTag("tab" + (tab + 1));
                // The fragment's view is checked before its adapter, since a tab not yet shown has
                // no view and the RecyclerView would not be there.
                return rows != null && rows.getView() != null
                        && ((FragmentRecyclerViewOrderListItem) rows).getRvEhr().getAdapter().getItemCount() == 1;
            });
        }
    }

    /** The appointment's patient logs in on this device. */
    private void logInAsThePatient() throws Exception {
        // Uses the same UserId as the patient row seeded in doctorWithAppointment, so the
        // patient's screens find this appointment's orders.
        JsonObject patientAccount = json("{\"LoginId\":\"" + server.newId() + "\",\"User\":{\"UserId\":\"" + patientId
                + "\",\"FirstName\":\"Pat\",\"LastName\":\"Ient\",\"UserType\":\"patient\",\"PaymentMethods\":[]}}");
        // Sets the cached logged-in user directly, so no login request goes to the server.
        com.jalvitec.app.common.models.CacheManager.getInstance().setLoggedInUser(new User(new org.json.JSONObject(patientAccount.toString())));
    }

    /**
     * Works through the four tabs of the doctor's notes in turn, then reads the saved note back as
     * the patient.
     */
    @Test
    public void doctorsNotes() throws Exception {
        doctorWithAppointment();
        // The medication is saved before the notes open, so the medication tab must load it from
        // the server and list it once.
        addMedication("para");
        SimpleFragmentActivity notes = open(Constants.Fragment.FragmentDoctorNotes,
                FragmentDoctorNotes.newInstanceBundle(patientId, doctor.getUserId(), appointmentId, "No"));
        waitFor("the notes' tabs", () -> texts(notes).contains("Refer To"));
        // The diagnosis picker later in this test needs the filtered diagnoses, which arrive with
        // a reply, so they are awaited first.
        waitFor("the diagnoses", () -> ((FragmentDoctorNotes) notes.getCurrentFragment()).getFilteredDiagnosis() != null);
        FragmentTabHost tabs = notes.findViewById(R.id.tab_host);
        // the medication saved before the notes were opened is listed once
        tabs.setCurrentTab(1);
        idle();
        // Tab index 1 holds the fragment tagged "tab2"; the fragment is fetched once its tab is
        // shown.
        Fragment medications = notes.getCurrentFragment().getChildFragmentManager().findFragmentByTag("tab2");
        waitFor("the medication", () -> listed(medications, R.id.fragment_current_medication_history_list).contains("Paracetamol 500 mg Tablet"));
        // Counting occurrences catches the medication being listed twice, which contains() alone
        // would not.
        assertEquals(1, Collections.frequency(listed(medications, R.id.fragment_current_medication_history_list), "Paracetamol 500 mg Tablet"));
        tabs.setCurrentTab(0);
        waitFor("the SOAP note", () -> notes.findViewById(R.id.et_subjective) != null);

        // a template is picked and edited, a diagnosis chosen, and the note saved
        FragmentManager soap = notes.getCurrentFragment().getChildFragmentManager().findFragmentByTag("tab1").getChildFragmentManager();
        notes.findViewById(R.id.et_template).performClick();
        // The template is picked before the complaint is typed, so the saved complaint is the
        // typed text.
        pick(soap, 0);
        ((EditText) notes.findViewById(R.id.et_subjective)).setText("Fever for two days");
        notes.findViewById(R.id.et_diagnosis).performClick();
        pick(soap, 0);
        // The diagnosis dialog is closed with its done button after row 0 is tapped; row 0 must be
        // "Malaria".
        shownDialog(soap).getDialog().findViewById(R.id.btn_done).performClick();
        notes.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous; the wait ends when exactly one SOAP note row exists.
        waitFor("the saved note", () -> server.table("soapNotes").size() == 1);
        JsonObject saved = server.table("soapNotes").get(0);
        assertEquals("Fever for two days", saved.get("SComplaint").getAsString());
        assertEquals("Malaria", saved.get("Diagnosis").getAsString());
        // The save leaves an alert open, which is closed before switching tabs.
        AlertUtils.dismissDialog();

        // a past disease
        tabs.setCurrentTab(2);
        // "Add Disease" only shows once the third tab's fragment is laid out.
        waitFor("the diseases tab", () -> texts(notes).contains("Add Disease"));
        ((EditText) notes.findViewById(R.id.et_select_field1)).setText("Asthma");
        ((EditText) notes.findViewById(R.id.et_select_field2)).setText("Since childhood");
        // The two fields are filled by typing rather than from a dialog, then the disease is
        // added.
        notes.findViewById(R.id.btn_add_new_order_list_item).performClick();
        Fragment diseases = notes.getCurrentFragment().getChildFragmentManager().findFragmentByTag("tab3");
        // Both the server row and the list entry are awaited, since the list only refreshes with
        // the reply.
        waitFor("the disease listed", () -> server.table("pastDiseases").size() == 1
                && listed(diseases, R.id.fragment_current_medications_list).contains("Asthma"));
        AlertUtils.dismissDialog();

        // a referral to the chosen hospital user
        tabs.setCurrentTab(3);
        waitFor("the referral tab", () -> texts(notes).contains("Submit Referral"));
        // The referral form is the fragment tagged "tab4"; its pickers live in that fragment's
        // child manager.
        Fragment refer = notes.getCurrentFragment().getChildFragmentManager().findFragmentByTag("tab4");
        View form = refer.getView();
        form.findViewById(R.id.et_refer_to).performClick();
        // Row 1 of the refer-to dialog is the choice that the server must store as "Hospital".
        pick(refer.getChildFragmentManager(), 1);
        ((EditText) form.findViewById(R.id.et_condition)).setText("Acute");
        ((EditText) form.findViewById(R.id.et_duration)).setText("3");
        // The home-treatment part is a nested fragment with its own refer-to and user fields,
        // driven the same way.
        View treatment = refer.getChildFragmentManager().findFragmentById(R.id.cont_fragment_add_home_treatment).getView();
        treatment.findViewById(R.id.et_refer_to).performClick();
        pick(refer.getChildFragmentManager(), 1);
        treatment.findViewById(R.id.et_select_user).performClick();
        // Row 1 of the user dialog is the user whose id must reach the server as ReferToUserId
        // 602.
        pick(refer.getChildFragmentManager(), 1);
        ViewGroup main = form.findViewById(R.id.main_layout);
        // The submit control is taken as the last child of the form's main layout.
        main.getChildAt(main.getChildCount() - 1).performClick();
        waitFor("the referral", () -> server.table("referrals").size() == 1);
        JsonObject referral = server.table("referrals").get(0);
        assertEquals("Hospital", referral.get("ReferTo").getAsString());
        assertEquals(602, referral.get("ReferToUserId").getAsInt());
        // The duration typed as "3" is stored as "3 Day", so the screen adds the unit before
        // sending.
        assertEquals("3 Day", referral.get("Duration").getAsString());

        // the patient reads the note back from the order list
        logInAsThePatient();
        SimpleFragmentActivity orders = open(Constants.Fragment.ORDERLIST, null);
        waitFor("the notes tab", () -> texts(orders).contains("Notes"));
        ((FragmentTabHost) orders.findViewById(R.id.tab_host)).setCurrentTab(3);
        waitFor("the note", () -> texts(orders).contains("Fever"));
        list(orders).getChildAt(0).findViewById(R.id.main_layout).performClick();
        SimpleFragmentActivity read = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // The note screen fills its fields from the row it was opened with; one idle lets that
        // happen before the asserts.
        idle();
        assertEquals("Fever for two days", ((EditText) read.findViewById(R.id.et_subjective)).getText().toString());
        assertTrue(texts(read).contains("Malaria"));
    }

    /** Prescribes a drug found by the drug search, after looking up its interactions. */
    private void addMedication(String search) {
        // the one saved by an earlier test of this process goes
        SharedData.getInstance().setSelectedPatientPrescription(null);
        // The arguments name the patient and appointment the medication is saved against.
        Bundle args = new Bundle();
        args.putString("patientId", patientId);
        args.putString("appointmentId", appointmentId);
        SimpleFragmentActivity medicine = open(Constants.Fragment.FragmentAddEditMedicine, args);
        FragmentManager fragments = medicine.getCurrentFragment().getChildFragmentManager();
        FragmentGenericSuggestionDropDownEditText drugs = (FragmentGenericSuggestionDropDownEditText)
                fragments.findFragmentById(R.id.fragment_medication_drop_down);
        // The text is typed into the drug field and the first suggestion is taken; the assertion
        // below expects it to be "Paracetamol 500 mg Tablet".
        drugs.getEtSuggestion().setText(search);
        waitFor("drug suggestions", () -> drugs.getEtSuggestion().getAdapter().getCount() > 0);
        // The suggestion row is built through the adapter with a fresh FrameLayout parent and
        // clicked to select the drug.
        drugs.getEtSuggestion().getAdapter().getView(0, null, new FrameLayout(medicine)).performClick();
        ((EditText) medicine.findViewById(R.id.et_dose)).setText("1");
        ((EditText) medicine.findViewById(R.id.et_unit)).setText("tablet");
        ((EditText) medicine.findViewById(R.id.et_frequency)).setText("3 times a day");

        // Interactions are looked up for the selected drug; the dialog must list "Warfarin" before
        // it is closed.
        medicine.findViewById(R.id.btn_interactions).performClick();
        waitFor("the interactions", () -> shownDialog(fragments) != null
                && AppTestSupport.visibleTexts(shownDialog(fragments).getDialog().getWindow().getDecorView()).contains("Warfarin"));
        shownDialog(fragments).dismiss();

        // The stop date in 2099 lies well after the start date, so the medication is still current
        // when later screens load it.
        pickDate(medicine, R.id.tv_start_date, 2024, 6, 1);
        pickDate(medicine, R.id.tv_stop_date, 2099, 6, 10);
        medicine.findViewById(R.id.btn_save).performClick();
        // Because addMedication clears this value first, a non-null value here can only come from
        // this save.
        waitFor("the saved medication", () -> SharedData.getInstance().getSelectedPatientPrescription() != null);
        // find returns the patient's medication row; its Medication field must match the drug
        // picked.
        assertEquals("Paracetamol 500 mg Tablet", server.find("medications", "PatientProfileId", patientId).get("Medication").getAsString());
        AlertUtils.dismissDialog();
    }

    /**
     * Fills a date field by tapping it and calling the screen fragment's OnDateSetListener
     * directly, instead of tapping inside the picker.
     */
    private static void pickDate(SimpleFragmentActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // Idling lets the tap's picker dialog get added before it is looked up by tag.
        idle();
        // The picker is looked up in the activity's framework FragmentManager; the start field's
        // tag is "startDate" and any other field is treated as the stop field, tag "stopDate".
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker = (com.wdullaer.materialdatetimepicker.date.DatePickerDialog)
                activity.getFragmentManager().findFragmentByTag(field == R.id.tv_start_date ? "startDate" : "stopDate");
        ((com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener) activity.getCurrentFragment())
                .onDateSet(picker, year, month, day);
        // The picker is dismissed once the date has been set, and the queued work is run after.
        picker.dismiss();
        idle();
    }

    /** The order row of this appointment in the doctor's order list, as the server gives it. */
    private String orderRows(String list) throws Exception {
        // Reads the doctor's order list over HTTP from the server's base URL, as the app would,
        // instead of from its tables.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + "Doctor/GetOrdersListDoctor").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The body names only the doctor, so the result lists every order of that doctor.
        connection.getOutputStream().write(("{\"DoctorId\":\"" + doctor.getUserId() + "\"}").getBytes());
        String reply = new String(connection.getInputStream().readAllBytes());
        // Returns the first element of the named array as JSON text; an empty array throws, and a
        // missing key yields a null array and a NullPointerException.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray(list).get(0).toString();
    }

    /**
     * Parses text that must be a JSON object; getAsJsonObject throws for any other JSON value.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * setup() creates, starts and resumes the activity and makes it visible, so the screen is
     * ready when this returns.
     */
    private static SimpleFragmentActivity open(Constants.Fragment screen, Bundle args) {
        return screen(screen, args).setup().get();
    }

    /** The screen's activity, not yet created, so that a step can also leave or stop it. */
    private static ActivityController<SimpleFragmentActivity> screen(Constants.Fragment screen, Bundle args) {
        // Builds the intent for SimpleFragmentActivity; the extras are copied in before
        // FragmentId, so a FragmentId in args would be overwritten.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class);
        if (args != null) intent.putExtras(args);
        // The screen is chosen by the enum constant's ordinal, so reordering Constants.Fragment
        // changes which number is sent.
        intent.putExtra("FragmentId", screen.ordinal());
        return Robolectric.buildActivity(SimpleFragmentActivity.class, intent);
    }

    /**
     * All visible texts of the activity's window, read from its decor view.
     */
    private static List<String> texts(SimpleFragmentActivity activity) {
        return AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Lets the main looper's clock run too, so lists are laid out. */
    private static void idle() {
        // Advancing the looper clock by 50 ms runs delayed tasks due in that window as well as the
        // ones already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Each poll idles the main looper before checking the condition; the description names what
     * was awaited.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        AppTestSupport.waitFor(what, () -> {
            idle();
            return condition.getAsBoolean();
        });
    }

    /**
     * The rows of an order list of the screen (its list arrives with the reply to an added item;
     * the item picked or typed shows in the form before that).
     */
    private static List<String> listed(Fragment screen, int list) {
        // The list fragment is found in the screen fragment's child manager by its container id,
        // and the texts of its RecyclerView are returned.
        return AppTestSupport.visibleTexts(((FragmentRecyclerViewOrderListItem) screen.getChildFragmentManager().findFragmentById(list)).getRvEhr());
    }

    private static RecyclerView list(SimpleFragmentActivity activity) {
        // Searches from the window's decor view, so the first visible list in the view tree wins.
        return visibleList(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE, GONE or INVISIBLE, is skipped with
     * all its children, and null means no visible list was found.
     */
    private static RecyclerView visibleList(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = visibleList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /**
     * Searches fragments and, recursively, their child managers, returning the first
     * DialogFragment whose dialog is showing, or null when none is.
     */
    private static DialogFragment shownDialog(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) return (DialogFragment) fragment;
            DialogFragment dialog = shownDialog(fragment.getChildFragmentManager());
            if (dialog != null) return dialog;
        }
        return null;
    }

    /** Taps a row of the suggestion dialog shown. */
    private static void pick(FragmentManager fragments, int row) {
        idle();
        // A showing dialog with an lv_suggestions list is required; with none shown, shownDialog
        // returns null and this throws.
        ListView rows = shownDialog(fragments).getDialog().findViewById(R.id.lv_suggestions);
        // Clicks through the list's item listener with a row view built by the adapter, passing
        // the row as position and 0 as id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        idle();
    }
}
