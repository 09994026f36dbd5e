/*
 * Robolectric tests that drive the account screens through their real views and check two things
 * against the test backend: what the screens show, and the records stored in the server's tables.
 * The @Before method clears the SharedData singleton and the cached user and starts the login
 * screen, so each test begins logged out. The helpers at the end do the shared work: they fill
 * registration forms, pick the first entry of a suggestion dialog, read the message of the alert
 * on screen and find the last started activity. Asynchronous answers are awaited with
 * AppTestSupport.waitFor instead of being assumed to have arrived.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.auth.activities.RegisterActivity;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.activities.ActivityContactUs;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.MenuListAdapter;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.fragments.PersonalInfoNewFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Log in, register (with the phone code), the terms screen, log out, change password, contact us,
 * feedback, help videos and the Facebook button, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    /**
     * Queried after each action, through find, table and file, to check what the app sent to the
     * server.
     */
    private final BackendStandIn server = AppTestSupport.backend();

    @Before
    public void startLoggedOutWithTheStartUpLists() {
        // Resetting the singleton by reflection drops any state an earlier test left in
        // SharedData. Logging out then clears the cached user.
        ReflectionHelpers.setStaticField(SharedData.class, "instance", null);
        CacheManager.getInstance().logoutUser();
        AppTestSupport.startApp(LoginActivity.class);
    }

    // log in (the terms at the first)
    @Test
    public void firstLogInShowsTheTermsThenTheDashboardAndTheNextGoesStraightOn() {
        // The returned account is on the server (usernameOf reads it there). Logging out at once
        // leaves an account with no session, which the login screen must open.
        User patient = AppTestSupport.loggedIn("patient", "Ngozi");
        CacheManager.getInstance().logoutUser();

        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), usernameOf(patient), "Secret123");
        // The first login of this account must pass through the terms screen before reaching the
        // dashboard.
        ActivityTermsAndConditions terms = AppTestSupport.nextActivity(ActivityTermsAndConditions.class);
        ((CheckBox) terms.findViewById(R.id.cb_agree)).setChecked(true);
        terms.findViewById(R.id.btn_next).performClick();
        // Agreeing leads back through LoginActivity, which then opens the dashboard, so these
        // nextActivity calls follow that chain in order.
        AppTestSupport.nextActivity(LoginActivity.class);
        PatientDashboardActivity dashboard = AppTestSupport.nextActivity(PatientDashboardActivity.class);
        assertEquals(patient.getLoginId(), CacheManager.getInstance().getCurrentUser().getLoginId());
        // the home screen's answer (it asks for the personal info) comes before the log out
        AppTestSupport.waitFor("the home screen", () -> dashboard.getCurrentFragment().getChildFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof PersonalInfoNewFragment));

        // The second login of the same account must skip the terms screen.
        CacheManager.getInstance().logoutUser();
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), usernameOf(patient), "Secret123");
        // This waits on the login flag rather than on an activity; startedLast then drains the
        // started-activity queue so that only the final launch is compared.
        AppTestSupport.waitFor("the next screen", () -> CacheManager.getInstance().isUserLoggedIn());
        assertEquals(PatientDashboardActivity.class.getName(), startedLast().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        User patient = AppTestSupport.loggedIn("patient", "Emeka");
        CacheManager.getInstance().logoutUser();

        // The server's own refusal message must appear word for word, and no session may be
        // cached.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), usernameOf(patient), "Wrong123");

        AppTestSupport.waitFor("the refusal", () -> "Invalid username or password.".equals(alertText()));
        assertFalse(CacheManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void registerLinkCarriesTheTypedUsernameAsEmail() {
        // The username field here holds an email; the register link must copy it into the
        // registration form's email field.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("ada@mail.example");
        login.findViewById(R.id.tv_register).performClick();

        RegisterActivity register = AppTestSupport.nextActivity(RegisterActivity.class);
        assertEquals("ada@mail.example", text(register, R.id.et_email));
    }

    // register, verify the code
    @Test
    public void patientRegistersVerifiesTheCodeAndThenLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillPatientForm(register, "ada_obi");
        ((EditText) register.findViewById(R.id.et_referral)).setText("REF42");
        // The first time zone suggestion is picked, and the assert below expects its name to reach
        // the server unchanged.
        register.findViewById(R.id.tv_time_zone).performClick();
        pickFirstSuggestion(register);
        register.findViewById(R.id.btn_register).performClick();
        // Registration opens the code dialog. By then the account already exists on the server,
        // not yet verified.
        Dialog codeDialog = codeDialog();
        JsonObject account = server.find("users", "Username", "ada_obi");
        assertEquals("W. Central Africa Standard Time", account.get("TimeZone").getAsString());
        assertEquals("patient", account.getAsJsonObject("User").get("UserType").getAsString());
        assertEquals("REF42", account.get("Referral").getAsString());

        // not verified yet: the login is refused with a message
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "ada_obi", "Passw0rd1");
        AppTestSupport.waitFor("the refusal", () -> alertText() != null && alertText().contains("not verified"));

        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(wrongCode(account));
        codeDialog.findViewById(R.id.btn_verify).performClick();
        AppTestSupport.waitFor("the wrong code", () -> "The code is not correct.".equals(alertText()));
        assertFalse(account.get("IsPhoneVerified").getAsBoolean());

        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(account.get("VerificationCode").getAsString());
        codeDialog.findViewById(R.id.btn_verify).performClick();
        AppTestSupport.waitFor("the verification", () -> alertText() != null && alertText().contains("verified successfully"));
        // Dismissing the success alert returns to LoginActivity. After verification, the login
        // reaches the terms screen as any first login does.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        AppTestSupport.nextActivity(LoginActivity.class);

        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "ada_obi", "Passw0rd1");
        AppTestSupport.nextActivity(ActivityTermsAndConditions.class);
    }

    @Test
    public void codeCanBeResentAndManualVerificationAskedFor() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillPatientForm(register, "bayo_k");
        register.findViewById(R.id.btn_register).performClick();
        Dialog codeDialog = codeDialog();
        JsonObject account = server.find("users", "Username", "bayo_k");
        String firstCode = account.get("VerificationCode").getAsString();

        // the code is new at random, so resend until it differs
        for (int i = 0; i < 20 && firstCode.equals(account.get("VerificationCode").getAsString()); i++) {
            codeDialog.findViewById(R.id.tv_resend).performClick();
            AppTestSupport.waitFor("the resend", () -> alertText() != null && alertText().contains("sent"));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertNotEquals(firstCode, account.get("VerificationCode").getAsString());

        // Cancelling the code dialog files a manual verification request. The newest row of that
        // table must name this account and its user type.
        codeDialog.findViewById(R.id.btn_cancel).performClick();
        AppTestSupport.waitFor("the manual verification request", () -> server.table("manualVerifications").size() > 0);
        JsonObject request = server.table("manualVerifications").get(server.table("manualVerifications").size() - 1);
        assertEquals(account.get("LoginId").getAsString(), request.get("LoginId").getAsString());
        assertEquals("patient", request.get("UserType").getAsString());
    }

    @Test
    public void doctorRegistersWithAnUploadedCv() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The doctor form fills a speciality and uploads a CV; the agreements box that the patient
        // form ticks is left alone.
        register.findViewById(R.id.btn_doctor).performClick();
        fillCommonFields(register, "dr_okafor");
        register.findViewById(R.id.tv_speciality).performClick();
        pickFirstSuggestion(register);
        assertEquals("General Practice", text(register, R.id.tv_speciality));

        register.findViewById(R.id.btn_image_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(register).getNextStartedActivityForResult().intent;
        File cv = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.png");
        // The source path is relative, so the copy only works when the test runs from the module
        // directory.
        Files.copy(Paths.get("src/main/res/drawable/ic_icon1.png"), cv.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));
        assertEquals(cv.getPath(), text(register, R.id.tv_file_path));

        register.findViewById(R.id.btn_register).performClick();
        codeDialog();
        JsonObject account = server.find("users", "Username", "dr_okafor");
        assertEquals("doctor", account.getAsJsonObject("User").get("UserType").getAsString());
        // The first speciality suggestion, "General Practice", must be stored as id "1".
        assertEquals("1", account.get("SpecialityId").getAsString());
        String cvPath = account.get("CvPath").getAsString();
        // The server keeps the upload under "files/", and the stored bytes must not be empty.
        assertTrue(cvPath, cvPath.startsWith("files/"));
        assertTrue(server.file(cvPath).length > 0);
    }

    @Test
    public void registrationStopsAtTheFirstInvalidField() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Every other field is valid, so the short password is the first check to fail. The alert
        // is read with no wait, and no account may be created.
        fillPatientForm(register, "short_pw");
        ((EditText) register.findViewById(R.id.et_password)).setText("short");
        ((EditText) register.findViewById(R.id.et_confirm_password)).setText("short");
        register.findViewById(R.id.btn_register).performClick();

        assertTrue(alertText().startsWith("Password does not comply"));
        assertNull(server.find("users", "Username", "short_pw"));
    }

    @Test
    public void patientWithAPhoneNumberTheServerRefusesIsNotRegistered() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillPatientForm(register, "short_phone");
        ((EditText) register.findViewById(R.id.et_phone_number)).setText("801");
        register.findViewById(R.id.btn_register).performClick();

        AppTestSupport.waitFor("the refusal", () -> "Invalid phone number".equals(alertText()));
        assertNull(server.find("users", "Username", "short_phone"));
    }

    // terms, privacy policy and subscriber agreement
    @Test
    public void termsOpenedFromRegistrationGoBackWithoutSigning() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // When opened from registration, agreeing on the terms screen just finishes it instead of
        // moving on to another screen.
        register.findViewById(R.id.tv_privacy).performClick();
        ActivityTermsAndConditions terms = AppTestSupport.nextActivity(ActivityTermsAndConditions.class);

        ((CheckBox) terms.findViewById(R.id.cb_agree)).setChecked(true);
        terms.findViewById(R.id.btn_next).performClick();

        assertTrue(terms.isFinishing());
    }

    @Test
    public void agreementBeforePaymentIsSignedAndReported() {
        User patient = AppTestSupport.loggedIn("patient", "Kemi");
        AppCompatActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The arguments are passed to startActivity as they stand. The last one, 2, must come back
        // as KEY_INDEX in the result intent.
        ActivityTermsAndConditions.startActivity(host, "Subscriber Agreement", Constants.TERMS_AND_CONDITIONS_URL,
                true, false, false, 358, 2);
        ActivityTermsAndConditions terms = AppTestSupport.nextActivity(ActivityTermsAndConditions.class);
        assertEquals("Subscriber Agreement", text(terms, R.id.tv_title));

        ((CheckBox) terms.findViewById(R.id.cb_agree)).setChecked(true);
        terms.findViewById(R.id.btn_next).performClick();

        // Agreeing returns RESULT_OK, and the server record gains HasSignedAgreement, which the
        // test waits for.
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertEquals(2, shadowOf(terms).getResultIntent().getIntExtra(ActivityTermsAndConditions.KEY_INDEX, -1));
        JsonObject account = server.find("users", "LoginId", patient.getLoginId());
        AppTestSupport.waitFor("the signature", () -> account.has("HasSignedAgreement"));
    }

    // log out, change password, contact us, feedback, help videos
    @Test
    public void drawerLogoutForgetsTheUserAndOpensLogin() {
        AppTestSupport.loggedIn("patient", "Tunde");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        // menuPosition finds the menu item by its title, so a reordered menu does not break the
        // test.
        dashboard.onMenuItemClick(menuPosition(dashboard, "Logout"));

        assertFalse(CacheManager.getInstance().isUserLoggedIn());
        AppTestSupport.nextActivity(LoginActivity.class);
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        User patient = AppTestSupport.loggedIn("patient", "Funmi");
        SimpleFragmentActivity screen = open(Constants.Fragment.ChangePassword);

        // A wrong old password is refused. The second attempt, with the right one, must replace
        // the stored password.
        changePassword(screen, "NotMine1", "Newpass12");
        AppTestSupport.waitFor("the refusal", () -> "The old password is not correct.".equals(alertText()));

        changePassword(screen, "Secret123", "Newpass12");
        AppTestSupport.waitFor("the change", () -> "Password updated successfully".equals(alertText()));
        // The record's Password field must equal the new value.
        assertEquals("Newpass12", server.find("users", "LoginId", patient.getLoginId()).get("Password").getAsString());
    }

    @Test
    public void drawerFeedbackOpensContactUsWhoseMessageIsStored() {
        AppTestSupport.loggedIn("patient", "Chidi");
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);
        // The size before sending is the index the new message will take in contactMessages.
        int before = server.table("contactMessages").size();

        dashboard.onMenuItemClick(menuPosition(dashboard, "Feedback"));
        ActivityContactUs contactUs = AppTestSupport.nextActivity(ActivityContactUs.class);
        ((EditText) contactUs.findViewById(R.id.et_email)).setText("chidi@mail.example");
        ((EditText) contactUs.findViewById(R.id.et_subject)).setText("Billing");
        ((EditText) contactUs.findViewById(R.id.et_message)).setText("Please call me.");
        contactUs.findViewById(R.id.btn_send).performClick();

        AppTestSupport.waitFor("the message", () -> "Email sent successfully".equals(alertText()));
        JsonObject message = server.table("contactMessages").get(before);
        assertEquals("Billing", message.get("Subject").getAsString());
        assertEquals("Please call me.", message.get("Message").getAsString());
    }

    @Test
    public void feedbackIsStoredAndTheFormCleared() {
        User patient = AppTestSupport.loggedIn("patient", "Sade");
        SimpleFragmentActivity screen = open(Constants.Fragment.Feedback);
        ((EditText) screen.findViewById(R.id.et_subject)).setText("Great app");
        ((EditText) screen.findViewById(R.id.et_comments)).setText("The video calls work well.");
        screen.findViewById(R.id.btn_submit).performClick();

        // A cleared subject field shows the submit finished; the stored feedback is then found by
        // the user's LoginId.
        AppTestSupport.waitFor("the feedback", () -> "".equals(text(screen, R.id.et_subject)));
        JsonObject feedback = server.find("feedback", "LoginId", patient.getLoginId());
        assertEquals("The video calls work well.", feedback.get("Comments").getAsString());
    }

    @Test
    public void helpVideosAreListedAndOpenTheVideo() {
        AppTestSupport.loggedIn("doctor", "Ifeoma");
        SimpleFragmentActivity screen = open(Constants.Fragment.Help);
        RecyclerView list = screen.findViewById(R.id.rv_videos);
        // The video list loads asynchronously, so the test waits until the adapter holds three
        // items.
        AppTestSupport.waitFor("the videos", () -> list.getAdapter().getItemCount() == 3);

        // Measuring and laying out the list creates and binds its rows; without this,
        // findViewHolderForAdapterPosition has no holders to return.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("Booking an appointment", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Tapping a video must start an ACTION_VIEW intent for its URL, read from the
        // application's queue of started activities.
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://www.youtube.com/watch?v=B00kApptTw0", video.getDataString());
    }

    // Facebook sign-in (the sign-in stand-in cancels unless the test set the profile)
    @Test
    public void facebookSignsInTheAccountWithItsEmail() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Obinna");
        CacheManager.getInstance().logoutUser();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // With no profile set, the Facebook flow cancels: no toast, no alert, and the register
        // screen stays open.
        continueWithFacebook(register);
        assertNull(ShadowToast.getLatestToast());
        assertNull(alertText());
        assertFalse(register.isFinishing());

        // The server refuses an email that has no account, and nothing is cached.
        LoginManager.setNextProfile("fb-1", "Sam Unknown", "sam@mail.example");
        continueWithFacebook(register);
        AppTestSupport.waitFor("the refusal", () -> alertText() != null && alertText().startsWith("No account is registered"));
        assertFalse(CacheManager.getInstance().isUserLoggedIn());

        // The email of an existing account logs that account in and opens its dashboard.
        LoginManager.setNextProfile("fb-2", "Obinna Test", patient.getEmail());
        continueWithFacebook(register);
        AppTestSupport.nextActivity(PatientDashboardActivity.class);
        assertEquals(patient.getLoginId(), CacheManager.getInstance().getCurrentUser().getLoginId());
    }

    /** Continue with Facebook, and the Facebook login screen returning to the register screen. */
    private static void continueWithFacebook(RegisterActivity register) {
        // The button starts the Facebook screen for result. Answering it with RESULT_OK and idling
        // the main looper lets the callback run before the test continues.
        register.findViewById(R.id.btn_facebook).performClick();
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last. */
    private static Intent startedLast() {
        // Drains the queue of started activities and keeps the last one. Returns null if no
        // activity was started, and the queue is empty afterwards.
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    private static void logIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private String usernameOf(User user) {
        // The username is not on the User object, so it is read from the server record by LoginId.
        return server.find("users", "LoginId", user.getLoginId()).get("Username").getAsString();
    }

    private static void fillPatientForm(RegisterActivity register, String username) {
        register.findViewById(R.id.btn_patient).performClick();
        fillCommonFields(register, username);
        ((CheckBox) register.findViewById(R.id.cb_agreements)).setChecked(true);
    }

    /**
     * The fields shared by both user types, all valid. The password passes the rule the short one
     * breaks, both copies match, and the email is built from the username so that each test
     * account gets its own.
     */
    private static void fillCommonFields(RegisterActivity register, String username) {
        ((Spinner) register.findViewById(R.id.sp_prefix)).setSelection(1);
        ((EditText) register.findViewById(R.id.et_first_name)).setText("Ada");
        ((EditText) register.findViewById(R.id.et_last_name)).setText("Obi");
        ((EditText) register.findViewById(R.id.et_email)).setText(username + "@mail.example");
        ((EditText) register.findViewById(R.id.et_username)).setText(username);
        ((EditText) register.findViewById(R.id.et_password)).setText("Passw0rd1");
        ((EditText) register.findViewById(R.id.et_confirm_password)).setText("Passw0rd1");
        ((EditText) register.findViewById(R.id.et_phone_number)).setText("8012345678");
        ((CheckBox) register.findViewById(R.id.cb_sms)).setChecked(true);
        register.findViewById(R.id.tv_country).performClick();
        pickFirstSuggestion(register);
        // Checks that the first country suggestion is "+234", the value every registration here
        // starts from.
        assertEquals("+234", text(register, R.id.tv_country));
    }

    private static void pickFirstSuggestion(AppCompatActivity activity) {
        // Idling first lets the dialog opened by the click attach. If several are present, the
        // last one wins; if none is, getView throws.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSuggestionDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSuggestionDialog) dialog = (FragmentSuggestionDialog) fragment;
        }
        ListView list = dialog.getView().findViewById(R.id.lv_suggestions);
        // performItemClick needs a row view, so the adapter builds the view for item 0 on the
        // spot. Idling again lets the selection take effect.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the code verification dialog that registration opens. */
    private static Dialog codeDialog() {
        // The dialog is recognised by its code field, so other dialogs shown earlier do not count.
        AppTestSupport.waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String wrongCode(JsonObject account) {
        // The returned value always differs from the real code, so the check fails for certain.
        return account.get("VerificationCode").getAsString().equals("1111") ? "2222" : "1111";
    }

    private static void changePassword(SimpleFragmentActivity screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(newPassword);
        screen.findViewById(R.id.btn_update).performClick();
    }

    private static int menuPosition(PatientDashboardActivity dashboard, String title) {
        MenuListAdapter menu = (MenuListAdapter) ((RecyclerView) dashboard.findViewById(R.id.rv_menu)).getAdapter();
        // Scans the drawer adapter for the first item whose title matches exactly.
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) return i;
        }
        // Fails the test when no item has that title.
        throw new AssertionError("No menu item " + title);
    }

    private static SimpleFragmentActivity open(Constants.Fragment fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class);
        // SimpleFragmentActivity picks its fragment from the enum's ordinal, passed in the
        // FragmentId extra.
        intent.putExtra("FragmentId", fragment.ordinal());
        return Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
    }

    /** The message of the alert on screen, or null. */
    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists, the dialog has been dismissed, or it has no message
        // view, so callers can poll it inside waitFor.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.dialog_msg) == null) return null;
        return ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
