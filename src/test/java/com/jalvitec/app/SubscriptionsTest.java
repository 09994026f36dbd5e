/*
 * Robolectric tests that drive the patient and doctor dashboards through the subscription and
 * payment screens, seeding rows into the shared AppTestSupport backend and CacheManager first,
 * then checking visible texts, alerts, toasts and the backend tables the screens write. Navigation
 * is chained through the helpers: openPlans leads to the plans list, soloDetails to one plan's
 * details, payWith to the payment method and agreeToTerms to the agreement. Each screen is picked
 * up with nextActivity. Whenever one activity starts another for a result, the result has to be
 * handed back by hand with returnResult before the caller continues. Dialogs, popups and toasts
 * are found as the latest ones Robolectric recorded, so a step that opens one must come right
 * before the step that reads it.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.paystack.android.PaystackSdk;

import com.braintreepayments.cardform.view.CardForm;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.activities.BaseFragmentActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.FragmentCorporateClientInfo;
import com.jalvitec.app.common.fragments.FragmentDoctorPaymentDetail;
import com.jalvitec.app.common.fragments.FragmentDoctorPayments;
import com.jalvitec.app.common.fragments.FragmentManualCheckout;
import com.jalvitec.app.common.fragments.FragmentPayStack;
import com.jalvitec.app.common.fragments.FragmentSubscriptionOne;
import com.jalvitec.app.common.fragments.FragmentSubscriptionTwo;
import com.jalvitec.app.common.fragments.PatientUsedSubscriptionFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.doctor.fragments.SearchDoctorFragment;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Subscriptions and payments: the patient's used subscriptions, the plans and their details,
 * paying for a plan (PayStack, PayPal, bank transfer), coupons, the Covid-19 plan, and the doctor's
 * payments. The billing stand-ins decline every payment unless the test itself approves one.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    /**
     * Drawer position passed to the patient dashboard's onMenuItemClick; DOCTOR_MENU_PAYMENTS
     * holds the same number but belongs to the doctor dashboard's menu.
     */
    private static final int PATIENT_MENU_SUBSCRIPTIONS = 3;
    private static final int DOCTOR_MENU_PAYMENTS = 3;

    @Test
    public void usedSubscriptionsShowWhatIsLeftOfEachPlan() throws Exception {
        // The patient is logged in before the row is seeded because the row needs the patient's
        // id.
        User patient = AppTestSupport.loggedIn("patient", "Ngozi");
        JsonObject held = new JsonObject();
        // Ids are stored as JSON numbers here, parsed from the string newId gives, while
        // completedAppointment stores them as strings.
        held.addProperty("Id", Integer.parseInt(AppTestSupport.backend().newId()));
        held.addProperty("PatientId", Integer.parseInt(patient.getUserId()));
        held.addProperty("SubscriptionPlanId", 1);
        held.addProperty("PlanName", "Solo");
        held.addProperty("SubscriptionPlanTypeId", 3);
        held.addProperty("GPConsultations", 12);
        held.addProperty("UsedGPConsultations", 3);
        // Seeded before the dashboard starts, so the list finds the plan on its first load.
        AppTestSupport.backend().table("patientSubscriptions").add(held);
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        // This is the same drawer position openPlans uses; with a held plan, the test expects the
        // used-subscriptions list to appear.
        dashboard.onMenuItemClick(PATIENT_MENU_SUBSCRIPTIONS);

        assertTrue(dashboard.getCurrentFragment() instanceof PatientUsedSubscriptionFragment);
        View used = row(shown(dashboard).findViewById(R.id.rv_usedSubscriptions), "Solo");
        // 3 used of 12 GP consultations, taken from the seeded UsedGPConsultations and
        // GPConsultations.
        assertTrue(AppTestSupport.visibleTexts(used).contains("3 of 12 used"));
    }

    @Test
    public void patientListsThePlansOfATypeAndAPlansDetails() throws Exception {
        AppTestSupport.loggedIn("patient", "Kemi");
        // openPlans shows the first plan type, where Solo and Corporate Team are both listed.
        SimpleFragmentActivity plans = openPlans(AppTestSupport.startApp(PatientDashboardActivity.class));

        View solo = row(plans.findViewById(R.id.rv_subscription_plans), "Solo");
        List<String> texts = AppTestSupport.visibleTexts(solo);
        // The list is passed as the failure message so that a failing run shows what the row
        // really held.
        assertTrue(texts.toString(), texts.contains("$20") && texts.contains("/month") && texts.contains("Personal"));
        assertTrue(AppTestSupport.visibleTexts(plans.findViewById(R.id.rv_subscription_plans)).contains("Corporate Team"));

        // On a first-type plan, Pay opens the plan's details screen; on a Pay As You Go plan (see
        // the card test) it drops down a payment menu instead.
        solo.findViewById(R.id.btn_pay).performClick();
        SimpleFragmentActivity details = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertTrue(details.getCurrentFragment() instanceof FragmentSubscriptionTwo);
        View detail = row(details.findViewById(R.id.rv_subscription_plans), "Solo - Monthly");
        assertTrue(AppTestSupport.visibleTexts(detail).contains("GP Consultations"));
    }

    @Test
    public void cardPaymentDeclinedByPayStackGivesNoPlanAndAnApprovedOneRecordsIt() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Ifeoma");
        SimpleFragmentActivity plans = openPlans(AppTestSupport.startApp(PatientDashboardActivity.class));
        // GP Visit is one of the Pay As You Go plans, so its Pay button opens a menu rather than a
        // details screen.
        View gpVisit = payAsYouGoPlan(plans, "GP Visit");

        gpVisit.findViewById(R.id.btn_pay).performClick();
        // Position 0 of the dropped-down menu leads to a confirmation dialog, then the agreement,
        // then the card screen.
        pickFromPayMenu(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The agreement's result must reach the plans screen before the card screen is started.
        agreeToTerms(plans);
        SimpleFragmentActivity card = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // Nothing approved the charge yet, so the decline alert is expected.
        payByCard(card);

        // Dismissing the alert leaves the card screen open with its form still filled, so the
        // retry below only taps Pay.
        alert("Payment Error: Charge declined: no payment service is available").findViewById(R.id.btn_dialog).performClick();
        assertEquals(0, subscriptionsOf(patient).size());

        // The reference given here is expected to come back as the subscription's ReferenceNo.
        PaystackSdk.setNextChargeApproved("PSK-" + patient.getUserId());
        card.findViewById(R.id.btn_pay).performClick();
        alert("Your payment was successful.").findViewById(R.id.btn_dialog).performClick();
        // After a successful payment the app goes on to the doctor search screen.
        SimpleFragmentActivity next = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertTrue(next.getCurrentFragment() instanceof SearchDoctorFragment);
        JsonObject subscription = subscriptionsOf(patient).get(0).getAsJsonObject();
        // GP Visit is expected to be stored as plan 5.
        assertEquals("5", subscription.get("SubscriptionPlanId").getAsString());
        assertEquals("PSK-" + patient.getUserId(), subscription.get("ReferenceNo").getAsString());
        assertTrue(subscription.get("IsSaved").getAsBoolean());
    }

    @Test
    public void payPalPaymentCancelledGivesNoPlanAndAnApprovedOneRecordsIt() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Chinedu");
        // soloDetails waits for the "Solo - Monthly" row, so the details screen has loaded before
        // paying.
        SimpleFragmentActivity details = soloDetails(openPlans(AppTestSupport.startApp(PatientDashboardActivity.class)));

        payWith(details, R.id.pay_using_paypal);
        // No approval was set up for PayPal, so the result that comes back must not record a plan.
        returnResult(details, AppTestSupport.nextActivity(PaymentActivity.class));
        assertEquals(0, subscriptionsOf(patient).size());

        // Approves only the next PayPal payment, with the reference checked below.
        PaymentActivity.setNextPaymentApproved("PAYID-" + patient.getUserId());
        payWith(details, R.id.pay_using_paypal);
        returnResult(details, AppTestSupport.nextActivity(PaymentActivity.class));
        // The subscription is written after the result comes back and not at once, so it is polled
        // for rather than read at once.
        AppTestSupport.waitFor("the PayPal subscription", () -> subscriptionsOf(patient).size() == 1);
        JsonObject subscription = subscriptionsOf(patient).get(0).getAsJsonObject();
        // Solo is plan 1, the same id clientInfoForm passes in its bundle.
        assertEquals("1", subscription.get("SubscriptionPlanId").getAsString());
        assertEquals("PayPal", subscription.get("PaymentVia").getAsString());
        assertEquals("PAYID-" + patient.getUserId(), subscription.get("ReferenceNo").getAsString());
    }

    @Test
    public void bankTransferNeedsAReceiptAndStaysUnderProcessWithoutAPlan() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Obinna");
        SimpleFragmentActivity details = soloDetails(openPlans(AppTestSupport.startApp(PatientDashboardActivity.class)));
        payWith(details, R.id.manual_checkout);
        SimpleFragmentActivity checkout = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertTrue(checkout.getCurrentFragment() instanceof FragmentManualCheckout);

        // Submitting before choosing a file must be refused with a toast and no upload.
        checkout.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please choose a file", ShadowToast.getTextOfLatestToast());

        checkout.findViewById(R.id.btn_image_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File receipt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        // A real three-byte file is written so that the Uri returned below points at something
        // that can be read and uploaded.
        Files.write(receipt.toPath(), new byte[]{1, 2, 3});
        // The same intent is handed back to receiveResult so Robolectric can match it to the
        // request code the screen used.
        Intent picker = shadowOf(checkout).getNextStartedActivityForResult().intent;
        shadowOf(checkout).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        checkout.findViewById(R.id.btn_submit).performClick();

        // Submitting a receipt ends on the login screen.
        AppTestSupport.nextActivity(LoginActivity.class);
        JsonObject payment = AppTestSupport.backend().find("subscriptionPayments", "PatientId", patient.getUserId());
        assertEquals("UnderProcess", payment.get("Status").getAsString());
        // The stored path is checked only by its prefix, since the rest of the name is not fixed.
        assertTrue(payment.get("ReceiptPath").getAsString().startsWith("files/"));
        // A transfer waits for processing, so no subscription exists yet.
        assertEquals(0, subscriptionsOf(patient).size());
    }

    @Test
    public void freeCouponSubscribesThePatientToItsPlan() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Yemi");
        SimpleFragmentActivity plans = openPlans(AppTestSupport.startApp(PatientDashboardActivity.class));

        ((EditText) plans.findViewById(R.id.et_discount_code)).setText("FREEYEAR");
        plans.findViewById(R.id.btn_add_discount).performClick();

        // A free coupon subscribes at once and returns to the dashboard without any payment
        // screen.
        AppTestSupport.nextActivity(PatientDashboardActivity.class);
        JsonObject subscription = subscriptionsOf(patient).get(0).getAsJsonObject();
        assertEquals("1", subscription.get("SubscriptionPlanId").getAsString());
        assertEquals("Coupon", subscription.get("PaymentVia").getAsString());
    }

    @Test
    public void discountCouponTellsItsDiscountAndAnUnknownCodeIsRefused() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Segun");
        SimpleFragmentActivity plans = openPlans(AppTestSupport.startApp(PatientDashboardActivity.class));
        EditText code = plans.findViewById(R.id.et_discount_code);

        code.setText("SAVE20");
        plans.findViewById(R.id.btn_add_discount).performClick();
        // The answer comes back after the tap, so the toast is polled for; its text matches the
        // app's wording exactly.
        AppTestSupport.waitFor("the coupon's answer", () -> "Coupen code accepted: 20% off your plan".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("NOSUCHCODE");
        plans.findViewById(R.id.btn_add_discount).performClick();
        // The refusal is an alert, not a toast; alert waits for it to be shown.
        alert("Invalid Coupen Code");
        // Neither code subscribes: the first code only grants a discount, and the second is
        // refused.
        assertEquals(0, subscriptionsOf(patient).size());
    }

    @Test
    public void covid19PlanWithItsCodeIsGivenFreeAndLogsTheUserOut() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Halima");
        SimpleFragmentActivity plans = openPlans(AppTestSupport.startApp(PatientDashboardActivity.class));
        // Choosing the Pay As You Go type reloads the list; the code is typed into the plans
        // screen before Pay is tapped.
        View covid = payAsYouGoPlan(plans, "mhicovid19");
        ((EditText) plans.findViewById(R.id.et_discount_code)).setText("MHICOVID19");

        // With the code entered, Pay goes straight to the agreement, with no payment menu and no
        // card screen.
        covid.findViewById(R.id.btn_pay).performClick();
        agreeToTerms(plans);

        AppTestSupport.nextActivity(LoginActivity.class);
        // The plan is recorded as plan 7, and the user is then logged out and sent to the login
        // screen.
        assertEquals("7", subscriptionsOf(patient).get(0).getAsJsonObject().get("SubscriptionPlanId").getAsString());
        assertFalse(CacheManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void clientWhoIsNotLoggedInPaysAPlanForAPatientByCard() throws Exception {
        // The user is logged out before the form is opened.
        SimpleFragmentActivity client = clientInfoForm();
        fillClientInfo(client, "hr@client.example");
        ((CheckBox) client.findViewById(R.id.cb_privacy_policy)).setChecked(true);

        // The privacy box was ticked just above, so all checks pass and the card screen opens.
        client.findViewById(R.id.btn_cont_to_payment).performClick();
        SimpleFragmentActivity card = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        PaystackSdk.setNextChargeApproved("PSK-CORP-1");
        payByCard(card);
        // The card screen was started for a result by the client form, which shows the thank-you
        // alert only once it receives that result.
        returnResult(client, card);

        // The message names the client's email typed in by fillClientInfo.
        alert("Thank you. The subscription is paid; we will write to hr@client.example with the patient's account.");
        JsonObject bought = AppTestSupport.backend().find("corporateSubscriptions", "ReferenceNo", "PSK-CORP-1");
        assertEquals("Paid", bought.get("Status").getAsString());
        // The patient's email is the eighth value fillClientInfo types in, for the first of the
        // patient's fields.
        assertEquals("ada@patient.example", bought.getAsJsonObject("PatientInformation").get("Email").getAsString());
    }

    @Test
    public void clientInfoNeedsEveryFieldAValidEmailAndConsentBeforePaying() throws Exception {
        // clientInfoForm logs the user out, so this is a visitor's form.
        SimpleFragmentActivity client = clientInfoForm();
        View pay = client.findViewById(R.id.btn_cont_to_payment);

        // With every field empty, the first name is expected to show "Required".
        pay.performClick();
        assertEquals("Required", ((TextInputLayout) client.findViewById(R.id.ti_first_name)).getError());
        // Every field is now filled, so the next failure can only be the email.
        fillClientInfo(client, "not-an-email");
        pay.performClick();
        assertEquals("Please enter a valid email address", ((TextInputLayout) client.findViewById(R.id.ti_email)).getError());
        ((EditText) client.findViewById(R.id.et_email)).setText("hr@client.example");
        // The fields are now valid but the privacy box is unticked, so a toast refuses the tap.
        pay.performClick();
        assertEquals("Please accept the privacy policy and the subscription agreement", ShadowToast.getTextOfLatestToast());
        // No payment screen may have been started by any of the three taps.
        assertNull(shadowOf(client).getNextStartedActivity());
    }

    @Test
    public void installmentPaidByCardFromTheInvoiceMovesTheSubscriptionOn() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Zainab");
        JsonObject held = new JsonObject();
        held.addProperty("Id", Integer.parseInt(AppTestSupport.backend().newId()));
        held.addProperty("PatientId", Integer.parseInt(patient.getUserId()));
        held.addProperty("SubscriptionPlanId", 1);
        held.addProperty("SubscriptionPlanTypeId", 1);
        held.addProperty("PlanTypeDetailId", 11);
        held.addProperty("Amount", 20);
        // Twelve installments in all, one already paid; the second is paid below.
        held.addProperty("TotalInstallment", 12);
        held.addProperty("PaidInstallment", 1);
        held.addProperty("StartDate", LocalDate.now().minusDays(20) + "T00:00:00");
        // The next payment falls in 10 days and the expiry in 345, so the reminder's "10 days"
        // shows that it counts to NextPaymentDate.
        held.addProperty("NextPaymentDate", LocalDate.now().plusDays(10) + "T00:00:00");
        held.addProperty("ExpiryDate", LocalDate.now().plusDays(345) + "T00:00:00");
        held.addProperty("PaymentVia", "PayPal");
        held.addProperty("ReferenceNo", "PAYID-FIRST");
        // Later assertions read this same object, so they expect the backend to update the stored
        // row in place.
        AppTestSupport.backend().table("patientSubscriptions").add(held);
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);

        Button due = shown(dashboard).findViewById(R.id.btn_sub_expiration);
        // The reminder is shown only after the dashboard has loaded the subscription, so it is
        // polled for.
        AppTestSupport.waitFor("the subscription reminder", () -> due.getVisibility() == View.VISIBLE);
        assertEquals("Your Subscription expires in 10 days", due.getText().toString());
        due.performClick();
        // The invoice counts as loaded only once a dialog with the PayStack button is up.
        AppTestSupport.waitFor("the invoice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_paystack) != null);
        Dialog invoice = ShadowDialog.getLatestDialog();
        // "USD: 20" comes from the seeded Amount of 20.
        assertTrue(AppTestSupport.visibleTexts(invoice.getWindow().getDecorView()).contains("USD: 20"));
        invoice.findViewById(R.id.btn_paystack).performClick();
        SimpleFragmentActivity card = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        PaystackSdk.setNextChargeApproved("PSK-INSTALLMENT-2");
        payByCard(card);

        alert("Your payment was successful.");
        // PaidInstallment goes from 1 to 2.
        assertEquals(2, held.get("PaidInstallment").getAsInt());
        // The next payment moves on one month from its old date: ten days from today becomes ten
        // days from today plus one month.
        assertEquals(LocalDate.now().plusDays(10).plusMonths(1) + "T00:00:00", held.get("NextPaymentDate").getAsString());
    }

    @Test
    public void doctorListsMonthlyPaymentsAndOpensAMonthsDetail() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Amaka");
        // Both users exist in the backend, and the dashboard started below is the doctor's.
        User doctor = AppTestSupport.loggedIn("doctor", "Tunde");
        // Two of the appointments fall in March and one in February, so March's row should count
        // 2.
        completedAppointment(doctor, patient, "2025-03-04T10:00:00", "2025-03-04T10:30:00");
        completedAppointment(doctor, patient, "2025-03-18T09:00:00", "2025-03-18T09:30:00");
        completedAppointment(doctor, patient, "2025-02-11T15:00:00", "2025-02-11T15:30:00");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);

        dashboard.onMenuItemClick(DOCTOR_MENU_PAYMENTS);

        assertTrue(dashboard.getCurrentFragment() instanceof FragmentDoctorPayments);
        // Months are listed by their year-month text; the list's id is the one the layout gives
        // it.
        View march = row(shown(dashboard).findViewById(R.id.rv_videos), "2025-03");
        assertTrue(AppTestSupport.visibleTexts(march).contains("Appointments: 2"));
        // The amount shown for March's two appointments.
        assertTrue(AppTestSupport.visibleTexts(march).contains("$40"));
        march.performClick();
        SimpleFragmentActivity detail = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertTrue(detail.getCurrentFragment() instanceof FragmentDoctorPaymentDetail);
        RecyclerView appointments = detail.findViewById(R.id.rv_videos);
        // The detail screen loads its appointments after it opens, so the test waits until both
        // March ones are there.
        AppTestSupport.waitFor("the month's appointments", () -> appointments.getAdapter().getItemCount() == 2);
        // The times are stored in UTC but shown in the device's zone, so the row reads the same
        // local 09:00-09:30 given to completedAppointment.
        assertTrue(AppTestSupport.visibleTexts(row(appointments, "09:00-09:30")).contains("Amaka Test"));
    }

    // region helpers

    /**
     * As a patient finds them: the drawer's Subscriptions, Next, the three screening questions
     * answered No, Next: the plans of the first plan type.
     */
    private static SimpleFragmentActivity openPlans(PatientDashboardActivity dashboard) {
        // The dashboard's subscriptions screen leads with Next to the screening questions.
        dashboard.onMenuItemClick(PATIENT_MENU_SUBSCRIPTIONS);
        shown(dashboard).findViewById(R.id.btn_next).performClick();
        SimpleFragmentActivity screening = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        RecyclerView questions = screening.findViewById(R.id.rv_notification);
        // Exactly three questions are expected, loaded after the screen opens.
        AppTestSupport.waitFor("the screening questions", () -> questions.getAdapter().getItemCount() == 3);
        // rows lays out the list at full height, so every question gets a No and none is skipped
        // for being off screen.
        for (View question : rows(questions)) {
            ((RadioButton) question.findViewById(R.id.btn_no)).performClick();
        }
        screening.findViewById(R.id.btn_next).performClick();
        SimpleFragmentActivity plans = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // The first plan type's list is what every caller starts from.
        assertTrue(plans.getCurrentFragment() instanceof FragmentSubscriptionOne);
        return plans;
    }

    /** The plans of the Pay As You Go type (the fourth), and the row of one of them. */
    private static View payAsYouGoPlan(SimpleFragmentActivity plans, String name) {
        ((Spinner) plans.findViewById(R.id.sp_subscription_plan_types)).setSelection(3);
        // row waits until the list has reloaded with the chosen type's plans.
        return row(plans.findViewById(R.id.rv_subscription_plans), name);
    }

    /** Select on the Solo plan: its details screen. */
    private static SimpleFragmentActivity soloDetails(SimpleFragmentActivity plans) {
        // On a first-type plan, Pay opens the details screen.
        row(plans.findViewById(R.id.rv_subscription_plans), "Solo").findViewById(R.id.btn_pay).performClick();
        SimpleFragmentActivity details = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // The row is not used; waiting for it ensures the details have loaded before the screen is
        // returned.
        row(details.findViewById(R.id.rv_subscription_plans), "Solo - Monthly");
        return details;
    }

    /** On the plan details: acknowledge, Pay, the payment method, and the agreement. */
    private static void payWith(SimpleFragmentActivity details, int method) {
        ((CheckBox) details.findViewById(R.id.cb_payment_acknowledgement)).setChecked(true);
        // payButton is used because the rows carry hidden views with the same Pay id.
        payButton(details).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item found by id, so method must be an id in
        // this popup's menu, such as pay_using_paypal or manual_checkout.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(method));
        // Each method choice leads to the agreement, whose result goes back to the details screen.
        agreeToTerms(details);
    }

    /**
     * A visitor who is not logged in: from the login screen, the details of the Solo plan (no screen
     * leads a visitor there; it is opened with the arguments the plans screen gives it), the
     * acknowledgement and Continue: the client information form.
     */
    private static SimpleFragmentActivity clientInfoForm() {
        // With no user logged in, the details screen leads to the client form instead of the
        // payment menu.
        CacheManager.getInstance().logoutUser();
        LoginActivity login = AppTestSupport.startApp(LoginActivity.class);
        // The bundle gives plan 1 with the name Solo, as the plans screen would.
        SimpleFragmentActivity.startActivity(login, Constants.Fragment.FragmentSubscriptionTwo,
                FragmentSubscriptionTwo.newInstanceBundle(1, "Solo"));
        SimpleFragmentActivity details = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // Waiting for the row makes sure the plan details have loaded before the box is ticked.
        row(details.findViewById(R.id.rv_subscription_plans), "Solo - Monthly");
        ((CheckBox) details.findViewById(R.id.cb_payment_acknowledgement)).setChecked(true);
        payButton(details).performClick();
        SimpleFragmentActivity client = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertTrue(client.getCurrentFragment() instanceof FragmentCorporateClientInfo);
        return client;
    }

    /**
     * Fills the client's five fields and then the patient's five.
     */
    private static void fillClientInfo(SimpleFragmentActivity client, String clientEmail) {
        // fields and values are matched by index and must keep the same length and order;
        // clientEmail takes the third place.
        int[] fields = {R.id.et_first_name, R.id.et_last_name, R.id.et_email, R.id.et_phone_code, R.id.et_phone_number,
                R.id.et_first_name_patient, R.id.et_last_name_patient, R.id.et_email_patient,
                R.id.et_phone_code_patient, R.id.et_phone_number_patient};
        // The eighth value is the patient's email, which the corporate card test checks.
        String[] values = {"Bisi", "Ade", clientEmail, "+234", "8031112222", "Ada", "Eze", "ada@patient.example", "+234", "8033334444"};
        for (int i = 0; i < fields.length; i++) ((EditText) client.findViewById(fields[i])).setText(values[i]);
    }

    /** On the PayStack screen: a card, Pay. */
    private static void payByCard(SimpleFragmentActivity card) {
        // Fails early if the screen reached is not the PayStack form.
        assertTrue(card.getCurrentFragment() instanceof FragmentPayStack);
        CardForm form = card.findViewById(R.id.card_form);
        form.getCardEditText().setText("4084084084084081");
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("408");
        // Pay is tapped after every field of the card form is set.
        card.findViewById(R.id.btn_pay).performClick();
    }

    /** The plan details' own Pay button, the screen's last view (the rows have hidden ones of the same id). */
    private static View payButton(SimpleFragmentActivity details) {
        ViewGroup screen = details.findViewById(R.id.main_layout);
        // This relies on the Pay button staying the last child of main_layout; adding a view after
        // it would make this return that view instead.
        return screen.getChildAt(screen.getChildCount() - 1);
    }

    /** Picks an entry of the menu that a plan's Pay button drops down. */
    private static void pickFromPayMenu(int position) {
        // A one-element array carries the list out of the lambda, which can only capture
        // effectively final locals.
        ListView[] items = new ListView[1];
        AppTestSupport.waitFor("the payment menu", () -> {
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The menu is a PopupWindow, not a PopupMenu, so its list is looked for inside the
            // window's content view.
            items[0] = menu != null && menu.isShowing() ? listIn(menu.getContentView()) : null;
            return items[0] != null;
        });
        // Clicks by position with no item view; the position is also passed as the row id.
        items[0].performItemClick(null, position, position);
    }

    /**
     * Searches depth-first and returns the first ListView found, or null when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The agreement shown before paying: tick, Next; its result goes back to the caller. */
    private static void agreeToTerms(Activity caller) {
        // The agreement is started by the caller, so it is the next activity.
        ActivityTermsAndConditions terms = AppTestSupport.nextActivity(ActivityTermsAndConditions.class);
        ((CheckBox) terms.findViewById(R.id.cb_agree)).setChecked(true);
        // Next finishes the agreement screen only with the box ticked.
        terms.findViewById(R.id.btn_next).performClick();
        // The caller acts only once it has the agreement's result, which Robolectric does not
        // deliver on its own.
        returnResult(caller, terms);
    }

    /** Hands the result of an activity, once it finishes, back to the activity that started it for one. */
    private static void returnResult(Activity caller, Activity finished) {
        // The result is read only after the activity has called finish, so the result is complete.
        AppTestSupport.waitFor("the end of " + finished.getClass().getSimpleName(), finished::isFinishing);
        // The finished activity's own intent serves as the request intent, so Robolectric can find
        // the request code its caller used.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits for the app's alert showing the message. */
    private static Dialog alert(String message) {
        AppTestSupport.waitFor("an alert saying " + message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing, so an earlier alert that was dismissed
            // does not match a new message.
            return dialog != null && dialog.isShowing()
                    && AppTestSupport.visibleTexts(dialog.getWindow().getDecorView()).contains(message);
        });
        // Returns the latest dialog again, which is the one just matched unless another has opened
        // since.
        return ShadowDialog.getLatestDialog();
    }

    private static JsonArray subscriptionsOf(User patient) {
        // Reads every subscription row whose PatientId matches the patient's id.
        return AppTestSupport.backend().findAll("patientSubscriptions", "PatientId", patient.getUserId());
    }

    /** The view of the screen the activity shows, once it is up. */
    private static View shown(BaseFragmentActivity activity) {
        // The fragment's view exists only once it has been created, so it is polled for.
        AppTestSupport.waitFor("the screen's view", () -> activity.getCurrentFragment().getView() != null);
        return activity.getCurrentFragment().getView();
    }

    /** The laid-out rows of a list, all of them. */
    private static List<View> rows(RecyclerView list) {
        // A fixed width and unlimited height make the RecyclerView lay out every item as a child,
        // not just the ones that fit a screen.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        // Children exist only after the layout above, and they stand in the order the adapter
        // places them.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Waits for the row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        // Each poll lays the list out again, so rows loaded later are seen.
        AppTestSupport.waitFor("a row showing " + text, () -> {
            for (View row : rows(list)) {
                // When several rows show the text, the last one wins.
                if (AppTestSupport.visibleTexts(row).contains(text)) found[0] = row;
            }
            // Once a row is found it stays found; the polling then stops.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A completed appointment of the doctor with the patient, as the appointments screens leave it:
     * its local start and end kept in UTC, as booking keeps them.
     */
    private static void completedAppointment(User doctor, User patient, String start, String end) {
        JsonObject appointment = new JsonObject();
        // Unlike the seeded subscriptions, ids here are stored as strings.
        appointment.addProperty("Id", AppTestSupport.backend().newId());
        appointment.addProperty("AppointmentId", AppTestSupport.backend().newId());
        appointment.addProperty("DoctorId", doctor.getUserId());
        appointment.addProperty("PatientId", patient.getUserId());
        appointment.addProperty("Type", "Tele");
        // Local times are stored as UTC, so the screens that show them convert them back to the
        // device's zone.
        appointment.addProperty("StartTimeStamp", utc(start));
        appointment.addProperty("EndTimeStamp", utc(end));
        appointment.addProperty("IsCompleted", true);
        AppTestSupport.backend().table("bookedAppointments").add(appointment);
    }

    /**
     * Reads the time as being in the JVM's default zone; where that zone is one hour ahead of UTC,
     * 10:00 becomes 09:00, written without any offset.
     */
    private static String utc(String local) {
        return LocalDateTime.parse(local).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    // endregion
}
