/*
 * Robolectric tests that drive the doctor and patient dashboards against an in-memory backend
 * reached through AppTestSupport.backend(), whose named tables hold Gson rows. Each test caches a
 * logged-in user with AppTestSupport.loggedIn, seeds any rows the screen should load, then starts
 * a dashboard and checks the current fragment, the visible texts, the scheduled alarms or the next
 * activity started. Rows must be seeded before startApp, because the dashboard reads them while it
 * starts. The CacheManager singleton, the backend tables and BaseDashboardActivity's static
 * appointmentsLoaded flag are shared state the tests read or reset. The notification helper seeds
 * one notification row, and onlyNotification opens the Notifications tab and lays out its list so
 * that rows can be read and clicked.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.auth.activities.SplashActivity;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.activities.ActivityContactUs;
import com.jalvitec.app.common.activities.BaseDashboardActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.AboutUsFragment;
import com.jalvitec.app.common.fragments.BookedAppointmentsFragment;
import com.jalvitec.app.common.fragments.ChangePasswordFragment;
import com.jalvitec.app.common.fragments.ForumFragment;
import com.jalvitec.app.common.fragments.FragmentAddDiscount;
import com.jalvitec.app.common.fragments.FragmentGenericSuggestionDropDownEditText;
import com.jalvitec.app.common.fragments.FragmentDoctorPayments;
import com.jalvitec.app.common.fragments.FragmentHelpVideos;
import com.jalvitec.app.common.fragments.FragmentOrderList;
import com.jalvitec.app.common.fragments.InboxFragment;
import com.jalvitec.app.common.fragments.MapFragment;
import com.jalvitec.app.common.fragments.PersonalInfoNewFragment;
import com.jalvitec.app.common.fragments.PatientUsedSubscriptionFragment;
import com.jalvitec.app.common.fragments.QuestionsFragment;
import com.jalvitec.app.common.fragments.ReferralsFragment;
import com.jalvitec.app.common.fragments.NotificationFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.fragments.ArchivedAppointments;
import com.jalvitec.app.doctor.fragments.DoctorHomeFragment;
import com.jalvitec.app.doctor.fragments.DoctorProfileFragment;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;
import com.jalvitec.app.patient.fragments.PatientDashboardFragment;
import com.jalvitec.app.patient.fragments.PatientHomeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dashboards: start with a user already logged in, the bottom tabs, today's appointment alarms
 * and the notifications list.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A row of the stand-in's notifications table, as the app's own calls leave it. */
    static JsonObject notification(User user, String type, String message) {
        // Builds a row for the given user and appends it to the notifications table; the same type
        // string fills both Title and NotificationType, and the type decides where a click leads:
        // "Appointment" opens the booked appointments and "CaseReferralsResponse" opens the
        // referrals.
        JsonObject row = new JsonObject();
        row.addProperty("Id", AppTestSupport.backend().newId());
        // Both ids come from the user passed in, so the row belongs to that cached user rather
        // than to anyone else.
        row.addProperty("ProfileId", user.getUserId());
        row.addProperty("LoginId", user.getLoginId());
        row.addProperty("Title", type);
        row.addProperty("Message", message);
        row.addProperty("NotificationType", type);
        // Marks the row as an active notification addressed to this user alone, not a public one.
        row.addProperty("IsActive", true);
        row.addProperty("IsPublic", false);
        // A fixed creation time keeps the row the same on every run, whatever the clock says.
        row.addProperty("CreatedOn", "2026-12-13T09:00:00");
        // The row is only added to the table here, so callers must call this before the dashboard
        // starts and loads its notifications.
        AppTestSupport.backend().table("notifications").add(row);
        return row;
    }

    @Test
    public void cachedDoctorLandsOnDoctorDashboard() throws Exception {
        // The cached user's display name is the given first name followed by "Test", as the
        // assertion below expects.
        AppTestSupport.loggedIn("doctor", "Ada");

        // With a user already cached, the doctor dashboard opens directly on its home fragment
        // without passing through the login screen.
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);

        assertTrue(dashboard.getCurrentFragment() instanceof DoctorHomeFragment);
        assertTrue(AppTestSupport.visibleTexts(dashboard.getWindow().getDecorView()).contains("Ada Test"));
    }

    @Test
    public void cachedPatientLandsOnPatientDashboard() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Bola");

        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        assertTrue(dashboard.getCurrentFragment() instanceof PatientHomeFragment);
        // The cache still holds the same user that loggedIn created, compared here by email.
        assertEquals(patient.getEmail(), CacheManager.getInstance().getCurrentUser().getEmail());
        // the treatment plan tile opens the order list
        dashboard.findViewById(R.id.cont_treatment_plan).performClick();
        assertTrue(dashboard.getCurrentFragment() instanceof FragmentOrderList);
    }

    @Test
    public void patientStillInActivationLandsOnTheActivationDashboard() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Hadiza");
        // Edits the user's backend row, then rebuilds the cached User from it so the cached user
        // also carries ActivateAccountDays; the Gson object is converted to an org.json one
        // through its JSON text.
        JsonObject account = AppTestSupport.backend().find("users", "LoginId", patient.getLoginId());
        account.addProperty("ActivateAccountDays", 5);
        CacheManager.getInstance().setLoggedInUser(new User(new org.json.JSONObject(account.toString())));

        // A patient with activation days left is hosted by SimpleFragmentActivity showing the
        // activation fragment, not by the tabbed patient dashboard.
        SimpleFragmentActivity dashboard = AppTestSupport.startApp(SimpleFragmentActivity.class);

        assertTrue(dashboard.getCurrentFragment() instanceof PatientDashboardFragment);
        // The day count of 5 appears in the text as "5 days".
        assertTrue(AppTestSupport.visibleTexts(dashboard.getWindow().getDecorView()).contains("5 days"));
    }

    @Test
    public void bottomTabsOpenTheirScreens() throws Exception {
        AppTestSupport.loggedIn("doctor", "Chidi");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);

        // Each tab click replaces the current fragment; the last click, back on Home, shows that
        // returning to the first tab works too.
        dashboard.findViewById(R.id.cont_nav_notification).performClick();
        assertTrue(dashboard.getCurrentFragment() instanceof NotificationFragment);
        dashboard.findViewById(R.id.cont_nav_appointment).performClick();
        assertTrue(dashboard.getCurrentFragment() instanceof BookedAppointmentsFragment);
        dashboard.findViewById(R.id.cont_nav_profile).performClick();
        assertTrue(dashboard.getCurrentFragment() instanceof DoctorProfileFragment);
        dashboard.findViewById(R.id.cont_nav_home).performClick();
        assertTrue(dashboard.getCurrentFragment() instanceof DoctorHomeFragment);
    }

    // a booking (kept in UTC) shows at its time, sets its alarms, and its start alarm
    // shows the bar that opens the appointment room
    @Test
    public void appointmentBookedForTodayShowsItsTimeSetsItsAlarmsAndItsStartOpensTheRoom() throws Exception {
        // A static flag outlives a single activity, so a true value left by an earlier test could
        // skip the appointment load and the alarms this test expects; resetting it forces a fresh
        // load.
        ReflectionHelpers.setStaticField(BaseDashboardActivity.class, "appointmentsLoaded", false);
        User doctor = AppTestSupport.loggedIn("doctor", "Emeka");
        // Bookings are written in the server format in UTC, while the expected time below is
        // formatted in the default zone, so the test checks the conversion to local time.
        SimpleDateFormat server = new SimpleDateFormat(GenericUtils.SERVER_DATE_FORMAT, Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Five minutes ahead, 300,000 ms, keeps the start in the future, so the row shows a
        // "Starts in" countdown and the start alarm has not yet passed.
        Date start = new Date(System.currentTimeMillis() + 5 * 60_000);
        JsonObject booked = new JsonObject();
        booked.addProperty("Id", AppTestSupport.backend().newId());
        booked.addProperty("AppointmentId", AppTestSupport.backend().newId());
        booked.addProperty("DoctorId", doctor.getUserId());
        booked.addProperty("PatientId", "1");
        booked.addProperty("Type", "Tele");
        booked.addProperty("StartTimeStamp", server.format(start));
        // The end is 30 minutes, 1,800,000 ms, after the start.
        booked.addProperty("EndTimeStamp", server.format(new Date(start.getTime() + 30 * 60_000)));
        AppTestSupport.backend().table("bookedAppointments").add(booked);

        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // This single booking is expected to schedule exactly two alarms.
        AppTestSupport.waitFor("the appointment alarms", () -> alarms.getScheduledAlarms().size() == 2);
        dashboard.findViewById(R.id.cont_nav_appointment).performClick();
        RecyclerView list = CallsTest.view(dashboard, R.id.rv_appointments);
        AppTestSupport.waitFor("the schedule", () -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its row views only during layout, so without this measure and
        // layout pass visibleTexts would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        List<String> shown = AppTestSupport.visibleTexts(list);
        // The row's time uses the default zone; a local start of 14:05 reads "02:05 PM", and the
        // row text must begin with it.
        String time = new SimpleDateFormat("hh:mm a", Locale.US).format(start);
        // The shown texts go into the failure message, so a failing run reveals what the row
        // actually displayed.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith(time))
                && shown.stream().anyMatch(text -> text.startsWith("Starts in")));

        // Fires the earliest scheduled alarm, which the test treats as the start alarm, then runs
        // the main looper so the work the alarm posts takes effect.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        View resume = dashboard.findViewById(R.id.tv_go_to_room);
        assertEquals(View.VISIBLE, resume.getVisibility());
        resume.performClick();
        // The room opens before the booking's start time, so it is not expected to show the
        // waiting-time-completed message.
        ActivityAppointmentRoom room = AppTestSupport.nextActivity(ActivityAppointmentRoom.class);
        assertFalse(AppTestSupport.visibleTexts(room.getWindow().getDecorView()).contains("Waiting time Completed"));
    }

    @Test
    public void notificationsListShowsTheUsersAndOpensWhatOneIsAbout() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Funke");
        // Seeded before the dashboard starts, so the first load of the notifications already
        // includes it.
        notification(patient, "Appointment", "Your appointment is booked");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        RecyclerView list = onlyNotification(dashboard);
        assertTrue(AppTestSupport.visibleTexts(list).contains("Your appointment is booked"));

        // Clicking the first child needs the layout that onlyNotification performs; the
        // Appointment type opens the booked appointments in a separate activity.
        list.getChildAt(0).performClick();
        SimpleFragmentActivity opened = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertTrue(opened.getCurrentFragment() instanceof BookedAppointmentsFragment);
    }

    @Test
    public void doctorDrawerItemsOpenTheirScreens() throws Exception {
        AppTestSupport.loggedIn("doctor", "Ngozi");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);

        // Pairs each drawer position with the fragment it should show; 7 and 10 are left out
        // because they start other activities, and 0 comes last so the loop ends back on the home
        // fragment.
        Object[][] items = {{1, ForumFragment.class}, {2, InboxFragment.class}, {3, FragmentDoctorPayments.class},
                {4, QuestionsFragment.class}, {5, ReferralsFragment.class}, {6, ChangePasswordFragment.class},
                {8, AboutUsFragment.class}, {9, ArchivedAppointments.class},
                {11, FragmentHelpVideos.class}, {0, DoctorHomeFragment.class}};
        for (Object[] item : items) {
            dashboard.onMenuItemClick((Integer) item[0]);
            assertEquals(item[1], dashboard.getCurrentFragment().getClass());
        }
        dashboard.onMenuItemClick(7);
        AppTestSupport.nextActivity(ActivityContactUs.class);

        // Position 10 logs out: it opens the login screen and clears the cached user, so it runs
        // last, after every other menu check.
        dashboard.onMenuItemClick(10);
        AppTestSupport.nextActivity(LoginActivity.class);
        assertFalse(CacheManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void patientDrawerHasSubscriptions() throws Exception {
        AppTestSupport.loggedIn("patient", "Kemi");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        // On the patient drawer, position 3 opens subscriptions, whereas on the doctor drawer the
        // same position opens payments.
        dashboard.onMenuItemClick(3);
        assertEquals(PatientUsedSubscriptionFragment.class, dashboard.getCurrentFragment().getClass());
        dashboard.onMenuItemClick(0);
        assertEquals(PatientHomeFragment.class, dashboard.getCurrentFragment().getClass());
    }

    @Test
    public void caseReferralNotificationOpensTheDoctorsReferrals() throws Exception {
        User doctor = AppTestSupport.loggedIn("doctor", "Obi");
        JsonObject referral = new JsonObject();
        referral.addProperty("Id", AppTestSupport.backend().newId());
        referral.addProperty("DoctorId", doctor.getUserId());
        referral.addProperty("ReferTo", "Hospital");
        referral.addProperty("PatientCondition", "Acute");
        referral.addProperty("DiagnosisList", "Malaria, ");
        referral.addProperty("Duration", "3 Day");
        AppTestSupport.backend().table("referrals").add(referral);
        notification(doctor, "CaseReferralsResponse", "Your referral was accepted");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);

        onlyNotification(dashboard).getChildAt(0).performClick();
        SimpleFragmentActivity opened = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // The referrals screen lists its rows in a RecyclerView with the id rv_videos.
        RecyclerView referrals = opened.findViewById(R.id.rv_videos);
        AppTestSupport.waitFor("the referral", () -> referrals.getAdapter().getItemCount() == 1);
        referrals.measure(0, 0);
        referrals.layout(0, 0, 720, 1200);
        // A referral row joins ReferTo and PatientCondition with ": ", which gives "Hospital:
        // Acute" for the seeded row.
        assertTrue(AppTestSupport.visibleTexts(referrals).contains("Hospital: Acute"));
    }

    @Test
    public void patientGivesTheMissingPersonalInfoAndThenADiscountCodeThatSubscribesThem() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Gbenga");
        // Running the splash screen loads the country list into SharedData; the country picker
        // below reads that list, so the test waits until it is set.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.waitFor("the countries", () -> SharedData.getInstance().getCountriesList() != null);
        // Sets the device position that the map fragment is expected to pick up as its selected
        // point, which is checked before saving.
        AppTestSupport.devicePosition(6.4541, 3.3947);
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        // the home screen asks for the personal info the server lacks
        FragmentManager home = dashboard.getCurrentFragment().getChildFragmentManager();
        // The form appears later as a child fragment of the home fragment, so the test waits for
        // it before reading it.
        AppTestSupport.waitFor("the personal info form", () -> home.getFragments().stream().anyMatch(f -> f instanceof PersonalInfoNewFragment));
        PersonalInfoNewFragment info = (PersonalInfoNewFragment) home.getFragments().stream().filter(f -> f instanceof PersonalInfoNewFragment).findFirst().get();
        View form = info.getView();
        ((Spinner) form.findViewById(R.id.sp_gender)).setSelection(1);
        // Feeds the birth date straight into the date callback with no picker; as in
        // DatePickerDialog, the month is zero-based, so 0 is the first month.
        info.onDateSet(null, 1990, 0, 15);
        // The click opens a suggestions dialog, and idling the main looper lets it show before the
        // latest dialog is read.
        form.findViewById(R.id.et_country).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_suggestions);
        int nigeria = 0;
        while (AppTestSupport.visibleTexts(countries.getAdapter().getView(nigeria, null, countries)).stream().noneMatch(t -> t.startsWith("Nigeria"))) nigeria++;
        countries.performItemClick(null, nigeria, nigeria);
        ((FragmentGenericSuggestionDropDownEditText) info.getChildFragmentManager().findFragmentById(R.id.fragment_places))
                .getEtSuggestion().setText("12 Marina Road, Lagos");
        AppTestSupport.waitFor("the device position on the map", () -> info.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MapFragment && ((MapFragment) f).getSelectedLatLng() != null));
        // Saving writes a personal-info row for this patient, and the test waits for that row to
        // appear.
        form.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor("the info saved", () -> AppTestSupport.backend().find("patientPersonalInfo", "PatientId", patient.getUserId()) != null);

        // then a discount code: a free plan's code subscribes the patient and opens a new dashboard
        AppTestSupport.waitFor("the discount form", () -> home.getFragments().stream().anyMatch(f -> f instanceof FragmentAddDiscount));
        // After the save, the home fragment next shows the discount form as another child
        // fragment.
        View discount = home.getFragments().stream().filter(f -> f instanceof FragmentAddDiscount).findFirst().get().getView();
        ((EditText) discount.findViewById(R.id.et_discount_code)).setText("FREEYEAR");
        discount.findViewById(R.id.btn_add_discount).performClick();
        // A subscribing code starts a fresh patient dashboard and leaves exactly one subscription
        // row for this patient.
        AppTestSupport.nextActivity(PatientDashboardActivity.class);
        assertEquals(1, AppTestSupport.backend().findAll("patientSubscriptions", "PatientId", patient.getUserId()).size());
    }

    /** The Notifications tab, laid out once it lists the user's one notification. */
    private static RecyclerView onlyNotification(BaseDashboardActivity dashboard) {
        // The notification list exists only once the tab's fragment has built its view, so the
        // test waits for it, looks it up again, then waits until it holds exactly one row.
        dashboard.findViewById(R.id.cont_nav_notification).performClick();
        AppTestSupport.waitFor("the notifications screen", () -> dashboard.findViewById(R.id.rv_notification) != null);
        RecyclerView list = dashboard.findViewById(R.id.rv_notification);
        AppTestSupport.waitFor("the notification", () -> list.getAdapter().getItemCount() == 1);
        // Lays out the list at 720 by 1200 so its rows exist as child views that callers can read
        // and click.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return list;
    }
}
