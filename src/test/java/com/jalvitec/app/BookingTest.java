package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.activities.CallActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CallSignal;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Finding a doctor and booking: a doctor's slots and services, the doctors list, the request for an
 * appointment and its search results, a doctor's profile as a patient sees it, picking a slot and
 * booking it, the doctor's patients, and feedback on a doctor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingTest {
    private final BackendStandIn server = AppTestSupport.backend();

    /** SharedData outlives a test in the sandbox: each test starts with no doctor, slot or search selected. */
    @Before
    public void noSelectionsLeftFromAnotherTest() {
        // Nulls SharedData's static "instance" field by reflection, so a selected patient or call
        // signal left by an earlier test in the same sandbox is not read by this test's screens.
        ReflectionHelpers.setStaticField(SharedData.class, "instance", null);
    }

    // appointment slots and services
    @Test
    public void doctorAddsSlotsOfThePickedTypeAndDurationAndAService() {
        User doctor = AppTestSupport.loggedIn("doctor", "Adaku");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);
        View profile = slotsTab(dashboard);

        // The add icon on the slots tab opens the slot form in a new SimpleFragmentActivity; the
        // form is that activity's fragment view.
        profile.findViewById(R.id.iv_add_appointment).performClick();
        View form = AppTestSupport.nextActivity(SimpleFragmentActivity.class).getCurrentFragment().getView();
        // Type position 2 with a location, from 9:00 to 10:00 tomorrow in 30-minute slots: 60 / 30
        // = 2 slots (9:00–9:30 and 9:30–10:00), which is the count awaited below.
        enterSlots(form, 2, "12 Marina Road", 9, 10, "30");

        // Waits on the stored rows rather than on the screen. Each row must carry the type stored
        // for position 2 ("Office"), the duration as the text "30" and the typed location.
        AppTestSupport.waitFor("the slots", () -> server.findAll("appointmentSlots", "DoctorId", doctor.getUserId()).size() == 2);
        for (JsonElement slot : server.findAll("appointmentSlots", "DoctorId", doctor.getUserId())) {
            assertEquals("Office", slot.getAsJsonObject().get("Type").getAsString());
            assertEquals("30", slot.getAsJsonObject().get("Duration").getAsString());
            assertEquals("12 Marina Road", slot.getAsJsonObject().get("PhysicalLocation").getAsString());
        }
        // the server stores the slots before its reply reaches the screen
        AppTestSupport.waitFor("the reply to the save", () -> alertMessage() != null);
        assertEquals("Appointment slots saved successfully", alertMessage());

        // The services tab has no add icon until it is drawn, hence the wait before the click.
        profile.findViewById(R.id.cont_nav_services).performClick();
        AppTestSupport.waitFor("the services tab", () -> profile.findViewById(R.id.iv_add_service) != null);
        profile.findViewById(R.id.iv_add_service).performClick();
        View service = AppTestSupport.nextActivity(SimpleFragmentActivity.class).getCurrentFragment().getView();
        ((EditText) service.findViewById(R.id.et_title)).setText("Checkup");
        ((EditText) service.findViewById(R.id.et_description)).setText("General checkup");
        ((EditText) service.findViewById(R.id.et_price)).setText("25");
        // The price is typed as "25" and read back below as the number 25.0 from the stored row.
        service.findViewById(R.id.btn_save).performClick();

        AppTestSupport.waitFor("the service", () -> server.find("doctorServices", "DoctorId", doctor.getUserId()) != null);
        assertEquals(25.0, server.find("doctorServices", "DoctorId", doctor.getUserId()).get("Price").getAsDouble(), 0);
        // the reply adds the service to the profile's list
        AppTestSupport.waitFor("the reply to the service", () -> "Service details saved successfully".equals(alertMessage()));
        profile.findViewById(R.id.cont_nav_services).performClick();
        AppTestSupport.waitFor("the service in the profile", () -> AppTestSupport.visibleTexts(profile).contains("Checkup"));

        // deleted from its row, once confirmed
        profile.findViewById(R.id.rv_services).findViewById(R.id.iv_delete_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor("the service deleted", () -> "Service deleted successfully".equals(alertMessage()));
        assertNull(server.find("doctorServices", "DoctorId", doctor.getUserId()));
        assertFalse(AppTestSupport.visibleTexts(profile).contains("Checkup"));
    }

    // what the slot screen and the server refuse, with the reason shown
    @Test
    public void slotsThatCantBeSavedAreRefusedWithTheReason() {
        // A Tele slot already at 9:30–10:00 tomorrow, which the third attempt below overlaps.
        User doctor = AppTestSupport.loggedIn("doctor", "Bisi");
        slot(doctor, tomorrowAt(9, 30), "Tele");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);
        slotsTab(dashboard).findViewById(R.id.iv_add_appointment).performClick();
        View form = AppTestSupport.nextActivity(SimpleFragmentActivity.class).getCurrentFragment().getView();

        // A physical type with no location is refused on the screen itself: the alert is read
        // right after the tap, with no wait for a reply.
        enterSlots(form, 2, "", 9, 10, "30");
        assertEquals("Kindly select a location for physical appointment", alertMessage());
        // A start of 10:00 after an end of 9:00 is refused on the screen too.
        enterSlots(form, 1, "", 10, 9, "30");
        assertEquals("Check Your start and end time again", alertMessage());
        enterSlots(form, 1, "", 9, 10, "30");
        AppTestSupport.waitFor("the server's refusal", () ->
                "The appointment you are trying to add is overlapping an existing one.".equals(alertMessage()));
        // Only the seeded slot is stored: the refusal kept neither of the two new ones.
        assertEquals(1, server.findAll("appointmentSlots", "DoctorId", doctor.getUserId()).size());
    }

    // request an appointment (filters from home), the search results, the doctor's profile
    @Test
    public void requestAnAppointmentFindsTheDoctorByNameAndShowsTheProfileAPatientSees() {
        String name = "Chinedu" + server.newId();
        User wanted = AppTestSupport.loggedIn("doctor", name);
        // A second doctor, whom the name filter must leave out.
        AppTestSupport.loggedIn("doctor", "Dayo" + server.newId());
        slot(wanted, tomorrowAt(9, 0), "Tele");
        service(wanted, "Checkup", 25);
        // loggedIn replaces the cached user on each call, so the patient logged in last is the
        // device's user.
        AppTestSupport.loggedIn("patient", "Efe");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        // The home button opens the filters screen, titled "Request an Appointment".
        dashboard.findViewById(R.id.btnreqappfromhome).performClick();
        SimpleFragmentActivity filters = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertTrue(AppTestSupport.visibleTexts(filters.getWindow().getDecorView()).contains("Request an Appointment"));
        ((EditText) filters.findViewById(R.id.et_name)).setText(name);
        filters.findViewById(R.id.btn_apply_filter).performClick();
        SimpleFragmentActivity results = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        RecyclerView found = results.findViewById(R.id.rv_doctors);
        // Waits on both the adapter's count and the laid-out rows, since getChildAt(0) below needs
        // a bound row view and not only an item.
        AppTestSupport.waitFor("the search results", () -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        // loggedIn always sets the last name "Test", so the row shows the first name followed by "
        // Test".
        assertEquals(name + " Test", ((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().trim());

        // Tapping the row's doctor area opens the doctor's profile as a patient sees it.
        found.getChildAt(0).findViewById(R.id.cont_doctor).performClick();
        View profile = AppTestSupport.nextActivity(SimpleFragmentActivity.class).getCurrentFragment().getView();
        AppTestSupport.waitFor("the profile", () -> AppTestSupport.visibleTexts(profile).contains(name + " Test"));
        // The slots tab, then its next-appointment button, lists the free slot as "Available", and
        // its time text starts with "09:00" in the device's zone.
        profile.findViewById(R.id.cont_nav_appointment).performClick();
        AppTestSupport.waitFor("the slots tab", () -> profile.findViewById(R.id.ll_next_appointment) != null);
        profile.findViewById(R.id.ll_next_appointment).performClick();
        AppTestSupport.waitFor("the free slot", () -> AppTestSupport.visibleTexts(profile).contains("Available"));
        assertTrue(AppTestSupport.visibleTexts(profile).stream().anyMatch(text -> text.startsWith("09:00")));
        // The services tab lists the "Checkup" service seeded above.
        profile.findViewById(R.id.cont_nav_services).performClick();
        AppTestSupport.waitFor("the services tab", () -> AppTestSupport.visibleTexts(profile).contains("Checkup"));
    }

    // the doctors list, its search, and a slot of a row opens the booking of that row's doctor
    @Test
    public void doctorsListSlotOpensTheBookingOfTheDoctorShown() {
        // Two doctors with one free slot each, at 8:00 and 11:00. The search keeps only the
        // second, so a booking screen showing 11:00 and that name is for the row's own doctor.
        slot(AppTestSupport.loggedIn("doctor", "Femi" + server.newId()), tomorrowAt(8, 0), "Tele");
        String name = "Funmi" + server.newId();
        slot(AppTestSupport.loggedIn("doctor", name), tomorrowAt(11, 0), "Tele");
        AppTestSupport.loggedIn("patient", "Gozie");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        RecyclerView doctors = doctorsList(dashboard, name);
        // The row's own list of free slots.
        RecyclerView slots = doctors.getChildAt(0).findViewById(R.id.rv_slots);
        AppTestSupport.waitFor("the doctor's free slot", () -> slots.getChildCount() == 1);
        slots.getChildAt(0).performClick();

        SimpleFragmentActivity book = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        List<String> shown = AppTestSupport.visibleTexts(book.getWindow().getDecorView());
        // The list of visible texts is the failure message, so a miss shows everything the booking
        // screen had.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.trim().equals(name + " Test")));
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.contains("11:00")));
    }

    // pick a slot and book it; the booking shows in both schedules
    @Test
    public void patientPicksAFreeSlotAndBooksItAndItShowsInBothSchedules() {
        String name = "Hauwa" + server.newId();
        User doctor = AppTestSupport.loggedIn("doctor", name);
        slot(doctor, tomorrowAt(9, 0), "Tele");
        // The 10:00 slot is kept so that its Id can be matched against the booking.
        JsonObject picked = slot(doctor, tomorrowAt(10, 0), "Tele");
        User patient = AppTestSupport.loggedIn("patient", "Ike");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        SimpleFragmentActivity select = selectTime(doctorsList(dashboard, name));
        RecyclerView times = select.findViewById(R.id.rv_appointments);
        // Both slots are offered; the second row is taken to be the 10:00 slot, so the list is
        // expected in start order.
        AppTestSupport.waitFor("the free slots", () -> times.getAdapter().getItemCount() == 2 && times.getChildCount() == 2);
        times.getChildAt(1).performClick();
        // Next opens the confirmation screen, and its Book button sends the booking.
        select.findViewById(R.id.btn_next).performClick();
        AppTestSupport.nextActivity(SimpleFragmentActivity.class).findViewById(R.id.btn_book).performClick();

        AppTestSupport.waitFor("the booking", () -> server.find("bookedAppointments", "PatientId", patient.getUserId()) != null);
        JsonObject booking = server.find("bookedAppointments", "PatientId", patient.getUserId());
        // The booking points at the picked slot by that slot's Id, and at the doctor.
        assertEquals(picked.get("Id").getAsString(), booking.get("AppointmentId").getAsString());
        assertEquals(doctor.getUserId(), booking.get("DoctorId").getAsString());
        AppTestSupport.waitFor("the confirmation", () -> "Your appointment is booked successfully".equals(alertMessage()));
        // Boxed, so that a booking missing from a schedule fails as a mismatch with null instead
        // of throwing when a null map value is unboxed.
        Long start = tomorrowAt(10, 0).getTime();
        // Each schedule is read through the app's own getSchedule call and must hold the booking's
        // Id with the start of tomorrow at 10:00 in epoch milliseconds.
        assertEquals(start, schedule(patient, "patient").get(booking.get("Id").getAsString()));
        assertEquals(start, schedule(doctor, "doctor").get(booking.get("Id").getAsString()));
    }

    // a booked slot is not offered, and one taken meanwhile is refused with the reason
    @Test
    public void aBookedSlotIsNoLongerOfferedAndCantBeBookedAgain() {
        String name = "Jumoke" + server.newId();
        User doctor = AppTestSupport.loggedIn("doctor", name);
        User other = AppTestSupport.loggedIn("patient", "Kunle");
        // Another patient takes the 9:00 slot the way BookAppointment leaves it; the 10:00 slot
        // stays free.
        book(other, slot(doctor, tomorrowAt(9, 0), "Tele"));
        JsonObject free = slot(doctor, tomorrowAt(10, 0), "Tele");
        // Logged in last, so this patient is the device's user.
        User patient = AppTestSupport.loggedIn("patient", "Lola");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        RecyclerView doctors = doctorsList(dashboard, name);
        RecyclerView rowSlots = doctors.getChildAt(0).findViewById(R.id.rv_slots);
        // Waits only until the row's slots are bound; the count is checked afterwards, so an extra
        // offered slot fails instead of waiting.
        AppTestSupport.waitFor("the row's slots", () -> rowSlots.getAdapter() != null && rowSlots.getChildCount() > 0);
        assertEquals(1, rowSlots.getAdapter().getItemCount());
        SimpleFragmentActivity select = selectTime(doctors);
        RecyclerView times = select.findViewById(R.id.rv_appointments);
        AppTestSupport.waitFor("the free slots", () -> times.getAdapter().getItemCount() > 0 && times.getChildCount() > 0);
        assertEquals(1, times.getAdapter().getItemCount());
        // The one time offered is the free 10:00 slot; the booked 9:00 slot is left out.
        assertTrue(((TextView) times.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().startsWith("10:00"));

        times.getChildAt(0).performClick();
        select.findViewById(R.id.btn_next).performClick();
        SimpleFragmentActivity confirm = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        book(other, free);
        confirm.findViewById(R.id.btn_book).performClick();
        AppTestSupport.waitFor("the server's refusal", () -> "This appointment slot is already booked".equals(alertMessage()));
        // The refused attempt stores no booking for this patient.
        assertNull(server.find("bookedAppointments", "PatientId", patient.getUserId()));
    }

    // the doctor's patients list: profile, notes, chat, and a call only at the appointed time
    @Test
    public void doctorSeesThePatientsWhoBookedAndOpensTheirProfileNotesChatAndCall() {
        User now = AppTestSupport.loggedIn("patient", "Musa" + server.newId());
        User later = AppTestSupport.loggedIn("patient", "Nkem" + server.newId());
        // The doctor is logged in last and is therefore the device's user.
        User doctor = AppTestSupport.loggedIn("doctor", "Ola");
        // Starts 5 minutes ago (5 × 60,000 ms), so its 30-minute window holds the present and a
        // call is allowed; the other booking is tomorrow at 9:00.
        book(now, slot(doctor, new Date(System.currentTimeMillis() - 5 * 60_000), "Tele"));
        book(later, slot(doctor, tomorrowAt(9, 0), "Tele"));
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);

        dashboard.findViewById(R.id.cont_patients_list).performClick();
        AppTestSupport.waitFor("the patients list", () -> dashboard.findViewById(R.id.rv_patients) != null);
        RecyclerView patients = dashboard.findViewById(R.id.rv_patients);
        // Both patients are listed, and the one whose appointment is now comes first.
        AppTestSupport.waitFor("the patients", () -> patients.getAdapter().getItemCount() == 2 && patients.getChildCount() == 2);
        assertEquals(now.getFullName(), ((TextView) patients.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(later.getFullName(), ((TextView) patients.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        View row = patients.getChildAt(1);
        row.findViewById(R.id.btn_call).performClick();
        // A call before the appointed time shows an alert and opens no screen, so the message is
        // read at once.
        assertEquals("You can't call right now. Kindly wait for appointed time.", alertMessage());
        // opens() drains the earlier started intents first, so each intent checked here is the one
        // its own tap started.
        Intent profile = opens(() -> row.findViewById(R.id.btn_patient_profile).performClick());
        assertEquals(Constants.Fragment.PatientProfile.ordinal(), profile.getIntExtra("FragmentId", -1));
        // The profile screen is told which patient to show through SharedData, not through the
        // intent.
        assertEquals(later.getUserId(), SharedData.getInstance().getSelectedPatient().getUserId());
        Intent notes = opens(() -> row.findViewById(R.id.btn_doctor_notes).performClick());
        assertEquals(Constants.Fragment.FragmentDoctorNotes.ordinal(), notes.getIntExtra("FragmentId", -1));
        // The notes screen gets the patient's id as a "patientId" extra.
        assertEquals(later.getUserId(), notes.getStringExtra("patientId"));
        Intent chat = opens(() -> row.findViewById(R.id.btn_message).performClick());
        assertEquals(Constants.Fragment.ChatFragment.ordinal(), chat.getIntExtra("FragmentId", -1));
        // Calling the patient whose window is open starts CallActivity, with a bundle naming the
        // patient and the booking.
        Intent call = opens(() -> patients.getChildAt(0).findViewById(R.id.btn_call).performClick());
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(now.getUserId(), call.getBundleExtra("bundle").getString("patientId"));
        // the call's notes are the booking's
        assertEquals(server.find("bookedAppointments", "PatientId", now.getUserId()).get("Id").getAsString(),
                call.getBundleExtra("bundle").getString("appointmentId"));
    }

    // feedback on the doctor after a call, each answer under its own name (whole stars:
    // six values for eight ratings)
    @Test
    public void feedbackOnTheDoctorAfterACallIsStored() {
        User doctor = AppTestSupport.loggedIn("doctor", "Pius");
        User patient = AppTestSupport.loggedIn("patient", "Rita");
        AppTestSupport.startApp(PatientDashboardActivity.class);
        // The call as OpenTokHandler leaves it (the doctor's signal to the patient), then the screen
        // CallFragment opens for the patient when the call ends.
        SharedData.getInstance().setSelectedCallSignal(new CallSignal(patient.getLoginId(), patient.getUserId(),
                doctor.getFullName(), "video", "", "", doctor.getLoginId(), doctor.getUserId()));
        // Opens the feedback screen directly by putting the fragment's ordinal in "FragmentId",
        // the same extra the other screens' intents carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class)
                .putExtra("FragmentId", Constants.Fragment.SubmitDoctorFeedback.ordinal());
        SimpleFragmentActivity feedback = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();

        // The bars and the keys below line up by index: bars[i] is stored under keys[i].
        int[] bars = {R.id.rb_ease_of_appointment, R.id.rb_accurate_diaganosis, R.id.rb_follow_up, R.id.rb_promptness,
                R.id.rb_bedsides_manner, R.id.rb_medical_knowledge, R.id.rb_courteous_staff, R.id.rb_spending_time_with_me};
        String[] keys = {"EaseOfAppointment", "AccurateDiagnosis", "FollowUp", "Promptness",
                "BedsideManner", "MedicalKnowledge", "CourteousStaff", "SpendingTimeWithMe"};
        // an empty form is refused and sends nothing
        feedback.findViewById(R.id.btn_submit).performClick();
        // An empty form is refused on the screen, so the alert is read without waiting.
        assertEquals("Kindly fill all fields to continue", alertMessage());
        Set<Float> given = new HashSet<>();
        for (int i = 0; i < bars.length; i++) {
            RatingBar bar = feedback.findViewById(bars[i]);
            // (i + 1) % 6 gives 1, 2, 3, 4, 5, 0, 1, 2 for i = 0..7, so each whole value from 0 to
            // 5 stars is used.
            bar.setRating((i + 1) % 6);
            given.add(bar.getRating());
        }
        // Six distinct ratings read back show that the bars kept each whole value and did not
        // round one value into another.
        assertEquals(6, given.size());
        ((EditText) feedback.findViewById(R.id.et_wait_time)).setText("10");
        ((EditText) feedback.findViewById(R.id.et_reason)).setText("Follow-up");
        ((EditText) feedback.findViewById(R.id.et_description)).setText("Clear advice");
        ((RadioButton) feedback.findViewById(R.id.rd_yes)).setChecked(true);
        feedback.findViewById(R.id.btn_submit).performClick();

        AppTestSupport.waitFor("the feedback", () -> server.find("doctorFeedbacks", "PatientId", patient.getUserId()) != null);
        JsonObject stored = server.find("doctorFeedbacks", "PatientId", patient.getUserId());
        // The stored feedback names the doctor from the call signal set above.
        assertEquals(doctor.getUserId(), stored.get("DoctorId").getAsString());
        for (int i = 0; i < bars.length; i++) {
            // Each stored value must equal its bar's rating, with the key as the failure message.
            assertEquals(keys[i], ((RatingBar) feedback.findViewById(bars[i])).getRating(), stored.get(keys[i]).getAsFloat(), 0);
        }
        // The wait time is stored as the text typed, "10".
        assertEquals("10", stored.get("WaitTime").getAsString());
        assertTrue(stored.get("IsRecommended").getAsBoolean());
        assertEquals("Follow-up", stored.get("Reason").getAsString());
        assertEquals("Clear advice", stored.get("Description").getAsString());
        AppTestSupport.waitFor("the thanks", () -> "Your feedback is submitted successfully".equals(alertMessage()));
    }

    /** The doctor's own profile on its slots tab, opened by the home tile for creating slots. */
    private static View slotsTab(DoctorDashboardActivity dashboard) {
        // The home tile opens the doctor's own profile on its slots tab; the add icon appears only
        // once the tab is drawn.
        dashboard.findViewById(R.id.cont_create_appointment_slots).performClick();
        AppTestSupport.waitFor("the slots tab", () -> dashboard.findViewById(R.id.iv_add_appointment) != null);
        // The profile is the dashboard's current fragment view, and later taps on its tabs are
        // made inside it.
        return dashboard.getCurrentFragment().getView();
    }

    /** Fills the slot screen (type position, location, tomorrow from..to, slot minutes) and saves. */
    private static void enterSlots(View form, int type, String location, int fromHour, int toHour, String minutes) {
        ((Spinner) form.findViewById(R.id.sp_type)).setSelection(type);
        ((EditText) form.findViewById(R.id.et_location)).setText(location);
        ((TextView) form.findViewById(R.id.tv_date)).setText(GenericUtils.formatDate(tomorrowAt(0, 0)));
        ((TextView) form.findViewById(R.id.tv_start_time)).setText(GenericUtils.formatTime(tomorrowAt(fromHour, 0)));
        ((TextView) form.findViewById(R.id.tv_end_time)).setText(GenericUtils.formatTime(tomorrowAt(toHour, 0)));
        ((EditText) form.findViewById(R.id.et_slot_duration)).setText(minutes);
        // The date and times are written straight into the TextViews in GenericUtils' formats,
        // without the pickers, and then the form is saved.
        form.findViewById(R.id.btn_save).performClick();
    }

    /** The patient's doctors list (home tile), searched down to the one doctor of that name. */
    private static RecyclerView doctorsList(PatientDashboardActivity dashboard, String name) {
        dashboard.findViewById(R.id.cont_doc_list).performClick();
        AppTestSupport.waitFor("the doctors list", () -> dashboard.findViewById(R.id.rv_doctors) != null);
        RecyclerView doctors = dashboard.findViewById(R.id.rv_doctors);
        AppTestSupport.waitFor("the doctors", () -> doctors.getAdapter().getItemCount() > 0);
        ((EditText) dashboard.getCurrentFragment().getView().findViewById(R.id.et_search)).setText(name);
        // The search text is set only after the list has loaded. Exactly one item and one laid-out
        // row are awaited, so callers can use getChildAt(0).
        AppTestSupport.waitFor("the doctor searched for", () -> doctors.getAdapter().getItemCount() == 1 && doctors.getChildCount() == 1);
        return doctors;
    }

    /** The first row's actions, then "appointment": the screen for picking a time. */
    private static SimpleFragmentActivity selectTime(RecyclerView doctors) {
        // Tapping the doctor area shows the row's action buttons (cont_options), and the
        // appointment button is pressed only once they are visible.
        doctors.getChildAt(0).findViewById(R.id.cont_doctor).performClick();
        AppTestSupport.waitFor("the doctor's actions", () -> doctors.getChildCount() == 1
                && doctors.getChildAt(0).findViewById(R.id.cont_options).getVisibility() == View.VISIBLE);
        doctors.getChildAt(0).findViewById(R.id.btn_appointment).performClick();
        return AppTestSupport.nextActivity(SimpleFragmentActivity.class);
    }

    /** The intent of the screen a tap opens. */
    private static Intent opens(Runnable tap) {
        // Empties the queue of intents started so far, so the first intent after the tap is the
        // tap's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what was started before the tap
        }
        tap.run();
        Intent[] next = new Intent[1];
        // The lambda keeps the first intent found, while waitFor idles the main looper between
        // polls.
        AppTestSupport.waitFor("a screen to open", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the alert on screen, or null. */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, and a dialog without a dialog_msg view (such
        // as the delete confirmation) also yields null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_msg);
        return message == null ? null : message.getText().toString();
    }

    /** The start of each booking (by id) in a user's schedule, as the app's getSchedule call reads it. */
    private static Map<String, Long> schedule(User user, String type) {
        Map<String, Long> starts = new HashMap<>();
        boolean[] answered = {false};
        // The same WebServicesHandler call the app makes, so the start times are read as the app
        // would read them.
        WebServicesHandler.instance.getSchedule(user.getUserId(), type, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) {
                for (BookedAppointment booked : BookedAppointment.getBookedAppointments(response)) starts.put(booked.getId(), booked.getStartTimeStamp());
                answered[0] = true;
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                // A failure also ends the wait, leaving an empty map, so a missing booking fails
                // in the assertion rather than as a timeout.
                answered[0] = true;
            }
        });
        // The reply arrives on the main looper, which waitFor keeps idling.
        AppTestSupport.waitFor("the schedule of " + type, () -> answered[0]);
        return starts;
    }

    private static Date tomorrowAt(int hour, int minute) {
        // Uses the default zone, which AppTestSupport sets to one a whole number of hours from UTC
        // with local time between noon and three. For example, tomorrowAt(9, 30) gives tomorrow at
        // 09:30:00.000 local time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed, so the same call always gives the same instant, and
        // the schedule's start times can be compared to it exactly.
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(GenericUtils.SERVER_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** A free 30-minute slot of the doctor, as AddEditAppointmentSlots stores it. */
    private JsonObject slot(User doctor, Date start, String type) {
        JsonObject slot = new JsonObject();
        slot.addProperty("Id", server.newId());
        slot.addProperty("DoctorId", doctor.getUserId());
        slot.addProperty("Type", type);
        // AppointmentDate is the first ten characters of the UTC start text.
        slot.addProperty("AppointmentDate", utc(start).substring(0, 10));
        slot.addProperty("StartTimeStamp", utc(start));
        // The end is 30 minutes later (30 × 60,000 = 1,800,000 ms), which matches the Duration
        // "30".
        slot.addProperty("EndTimeStamp", utc(new Date(start.getTime() + 30 * 60_000)));
        slot.addProperty("Duration", "30");
        slot.addProperty("PhysicalLocation", "");
        slot.addProperty("Notes", "");
        // Added under the server object's monitor, the same lock that book() and service() hold
        // while they change the tables.
        synchronized (server) {
            server.table("appointmentSlots").add(slot);
        }
        return slot;
    }

    /** The slot booked by the patient, as BookAppointment leaves the slot and the booking. */
    private void book(User patient, JsonObject slot) {
        JsonObject booking = new JsonObject();
        booking.addProperty("Id", server.newId());
        booking.addProperty("AppointmentId", slot.get("Id").getAsString());
        booking.addProperty("DoctorId", slot.get("DoctorId").getAsString());
        booking.addProperty("PatientId", patient.getUserId());
        booking.addProperty("PatientLoginId", patient.getLoginId());
        booking.addProperty("PatientFullName", patient.getFullName());
        // The booking copies the slot's times, type, location and notes, so the schedules show the
        // slot's start.
        for (String key : new String[]{"StartTimeStamp", "EndTimeStamp", "Type", "PhysicalLocation", "Notes"}) {
            booking.add(key, slot.get(key));
        }
        // A new booking is not yet completed.
        booking.addProperty("IsCompleted", false);
        // The slot is marked with the patient and the booking is added while one lock is held, so
        // another holder of the lock never sees only one of the two changes.
        synchronized (server) {
            // A PatientId on the slot is what marks it taken here, as BookAppointment leaves it.
            slot.addProperty("PatientId", patient.getUserId());
            server.table("bookedAppointments").add(booking);
        }
    }

    /** A service of the doctor, as AddEditService stores it. */
    private void service(User doctor, String title, double price) {
        JsonObject service = new JsonObject();
        service.addProperty("Id", server.newId());
        service.addProperty("DoctorId", doctor.getUserId());
        service.addProperty("Title", title);
        service.addProperty("Details", title + " details");
        // The price is stored as a number, not as text.
        service.addProperty("Price", price);
        synchronized (server) {
            server.table("doctorServices").add(service);
        }
    }
}
