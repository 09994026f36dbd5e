/*
 * Collects a payer's and a patient's names, emails and phone numbers, checks them and the consent
 * box, then opens a payment screen in SimpleFragmentActivity for the plan passed in the arguments.
 * continueToPayment builds patientSubscribedInput from planTypeDetail and the chosen payment
 * toggle. The payment screen's result comes back through onActivityResult, which calls
 * submitSubscription to post the plan, the payment proof and both sets of contact details to the
 * server. patientSubscribedInput is kept in the saved instance state so it is still there when
 * that result arrives, and on a successful response the hosting activity finishes.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.ClientInfo;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SubscriptionModels.PlanTypeDetail;
import com.jalvitec.app.common.models.apiInputs.PatientSubscribedFamilyMemberRequest;
import com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

import java.util.Arrays;

/**
 * Plan purchase for someone who is not logged in (a corporate client paying for a patient): the
 * client's and the patient's names and contacts, consent to the privacy policy and the subscription
 * agreement, then payment by card (PayStack) or bank transfer. The payment screens hand their
 * result back here, and only a paid card charge or an uploaded receipt sends the subscription.
 */
public class FragmentCorporateClientInfo extends BaseFragment {

    /**
     * Argument key under which newInstanceBundle stores the plan and onCreate reads it back.
     */
    private static final String KEY_PLAN_TYPE_DETAIL = "PLAN_TYPE_DETAIL";
    /**
     * Request codes for startActivityForResult; they must differ so that onActivityResult can tell
     * a card result from a bank-transfer result.
     */
    private static final int REQUEST_PAYSTACK = 411;
    private static final int REQUEST_MANUAL_CHECKOUT = 412;
    /**
     * Saved-state key for patientSubscribedInput, written in onSaveInstanceState and read in
     * onCreate.
     */
    private static final String KEY_SUBSCRIBED_INPUT = "SUBSCRIBED_INPUT";

    /**
     * Payer's form views; each edit text is paired with the TextInputLayout that shows its
     * validation error.
     */
    TextInputEditText etFirstName;
    TextInputLayout tiFirstName;
    TextInputEditText etLastName;
    TextInputLayout tiLastName;
    TextInputEditText etEmail;
    TextInputLayout tiEmail;
    EditText etPhoneCode;
    TextInputLayout tiPhoneCode;
    EditText etPhoneNumber;
    TextInputLayout tiPhoneNumber;
    /**
     * Patient's form views, paired with their layouts in the same way as the payer's.
     */
    TextInputEditText etFirstNamePatient;
    TextInputLayout tiFirstNamePatient;
    TextInputEditText etLastNamePatient;
    TextInputLayout tiLastNamePatient;
    TextInputEditText etEmailPatient;
    TextInputLayout tiEmailPatient;
    EditText etPhoneCodePatient;
    TextInputLayout tiPhoneCodePatient;
    EditText etPhoneNumberPatient;
    TextInputLayout tiPhoneNumberPatient;
    /**
     * Must be checked before continueToPayment opens any payment screen.
     */
    CheckBox cbPrivacyPolicy;
    TextView tvPrivacy;
    TextView tvSubscriptionAgreement;
    Button btnContToPayment;
    /**
     * Title dropdown; its text becomes the payer's prefix, while the patient is given none.
     */
    AutoCompleteTextView etPrefix;
    TextInputLayout tiPrefix;
    /**
     * Selects the payment route: btn_pay_manual means bank transfer, and any other checked id
     * means card.
     */
    MaterialButtonToggleGroup toggleGroup;
    LinearLayout mainLayout;

    /**
     * Plan being bought, taken from the arguments; it stays null if the fragment was created
     * without them.
     */
    private PlanTypeDetail planTypeDetail;
    /**
     * Rebuilt on each tap of the continue button and read again when the payment result arrives;
     * null until then unless restored from saved state.
     */
    private PatientSubscribedInput patientSubscribedInput;
    /**
     * Snapshots of the payer's and patient's form values, set by readClientInfo.
     */
    private ClientInfo clientInfo;
    private ClientInfo patientInfo;

    /**
     * The plan goes in as a Serializable and is read back in onCreate.
     */
    public static Bundle newInstanceBundle(PlanTypeDetail planTypeDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PLAN_TYPE_DETAIL, planTypeDetail);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            planTypeDetail = (PlanTypeDetail) getArguments().getSerializable(KEY_PLAN_TYPE_DETAIL);
        }
        // Restores the input built before the payment screen opened, so a result delivered after
        // the fragment was recreated still has the plan and the amount.
        if (savedInstanceState != null) {
            patientSubscribedInput = (PatientSubscribedInput) savedInstanceState.getSerializable(KEY_SUBSCRIBED_INPUT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SUBSCRIBED_INPUT, patientSubscribedInput);
    }

    @Override
    public String getName() {
        return FragmentCorporateClientInfo.class.toString();
    }

    @Override
    public String getTitle() {
        return "Client Information";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corporate_client_info, container, false);
        ButterKnife.bind(this, view);

        // The first entry of the array is the spinner's placeholder, not a prefix.
        String[] prefixes = getResources().getStringArray(R.array.patient_prefix);
        // With a single-entry array, the dropdown is left empty.
        etPrefix.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line,
                Arrays.copyOfRange(prefixes, 1, prefixes.length)));
        // Card payment is the default choice.
        toggleGroup.check(R.id.btn_pay_paystack);

        // The two text views open the privacy policy and subscription agreement pages that the
        // check box refers to.
        tvPrivacy.setOnClickListener(v -> ActivityTermsAndConditions.startActivity(getActivity(), null,
                "https://app.healthportal.example/Patient/TermAndConditionMobile", false, false, true, -1, -1));
        tvSubscriptionAgreement.setOnClickListener(v -> ActivityTermsAndConditions.startActivity(getActivity(), null,
                "https://app.healthportal.example/Patient/SignPrivacyPolicyAgreementMobile", false, false, true, -1, -1));
        btnContToPayment.setOnClickListener(v -> continueToPayment());
        return view;
    }

    private void continueToPayment() {
        // The non-short-circuit & makes every validator run, so each invalid field shows its error
        // at once; with && only the first failing field would be marked.
        boolean valid = required(etFirstName, tiFirstName) & required(etLastName, tiLastName)
                & email(etEmail, tiEmail) & required(etPhoneCode, tiPhoneCode) & required(etPhoneNumber, tiPhoneNumber)
                & required(etFirstNamePatient, tiFirstNamePatient) & required(etLastNamePatient, tiLastNamePatient)
                & email(etEmailPatient, tiEmailPatient) & required(etPhoneCodePatient, tiPhoneCodePatient)
                & required(etPhoneNumberPatient, tiPhoneNumberPatient);
        if (!valid) {
            return;
        }
        // The consent check comes after the field checks, so the toast only appears once every
        // field is valid.
        if (!cbPrivacyPolicy.isChecked()) {
            Toast.makeText(getActivity(), "Please accept the privacy policy and the subscription agreement", Toast.LENGTH_SHORT).show();
            return;
        }
        // The form is read here so that the stored details match what was just validated.
        readClientInfo();

        // A fresh input on each tap replaces any earlier one. The price string is parsed to a
        // whole number, for example "5000" gives 5000.
        patientSubscribedInput = new PatientSubscribedInput();
        patientSubscribedInput.setPlanId(planTypeDetail.getPlanId());
        patientSubscribedInput.setAmount(Integer.parseInt(planTypeDetail.getPrice()));
        patientSubscribedInput.setPlanTypeDetailId(planTypeDetail.getSubscriptionPlanTypeDetailId());
        patientSubscribedInput.setPlanTypeId(planTypeDetail.getSubscriptionPlanTypeId());
        // The plan type's period is sent as the total number of installments.
        patientSubscribedInput.setTotalInstallment(planTypeDetail.getPlanTypePeriod());

        Intent intent = new Intent(getActivity(), SimpleFragmentActivity.class);
        // The payment type set here travels with the input and is sent again in
        // submitSubscription.
        if (toggleGroup.getCheckedButtonId() == R.id.btn_pay_manual) {
            patientSubscribedInput.setPaymentType("Manual");
            // The bundle carries the input, and the activity picks which screen to show from the
            // FragmentId ordinal.
            intent.putExtras(FragmentManualCheckout.newInstanceBundle(patientSubscribedInput, false, 394));
            intent.putExtra("FragmentId", Constants.Fragment.ManualCheckout.ordinal());
            startActivityForResult(intent, REQUEST_MANUAL_CHECKOUT);
        } else {
            patientSubscribedInput.setPaymentType("PayStack");
            // Besides the input, the card screen is given the amount and the plan type's name.
            intent.putExtras(FragmentPayStack.newInstanceBundle(patientSubscribedInput.getAmount(),
                    planTypeDetail.getPlanTypeDetailName(), patientSubscribedInput, false, 394));
            intent.putExtra("FragmentId", Constants.Fragment.FragmentPayStack.ordinal());
            startActivityForResult(intent, REQUEST_PAYSTACK);
        }
    }

    /**
     * The payment screens answer RESULT_OK only for a charge that went through (with the input
     * carrying its reference under "KEY_BUNDLE") or for an uploaded receipt ("KEY_RECEIPT_PATH").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no data, leaves nothing to submit.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // clientInfo is not part of the saved state, so after recreation it is rebuilt from the
        // form views, which restore their own text.
        if (clientInfo == null) {
            readClientInfo();
        }
        // Card result: the input returned inside KEY_BUNDLE supplies the payment reference, and
        // the receipt path stays null.
        if (requestCode == REQUEST_PAYSTACK && data.getBundleExtra("KEY_BUNDLE") != null) {
            PatientSubscribedInput paid = (PatientSubscribedInput) data.getBundleExtra("KEY_BUNDLE").getSerializable("PATIENT_SUBSCRIBED");
            if (paid != null) {
                submitSubscription(paid.getReferenceNo(), null);
            }
        } else if (requestCode == REQUEST_MANUAL_CHECKOUT && data.getStringExtra("KEY_RECEIPT_PATH") != null) {
            submitSubscription(null, data.getStringExtra("KEY_RECEIPT_PATH"));
        }
    }

    /**
     * Posts the plan fields from patientSubscribedInput, a card reference or a receipt path (the
     * callers pass null for the other), both contacts, the shared screening questionnaires and the
     * payment type.
     */
    private void submitSubscription(String referenceNo, String receiptPath) {
        PatientSubscribedFamilyMemberRequest request = new PatientSubscribedFamilyMemberRequest(
                patientSubscribedInput.getPlanId(), patientSubscribedInput.getPlanTypeId(),
                patientSubscribedInput.getPlanTypeDetailId(), patientSubscribedInput.getAmount(),
                patientSubscribedInput.getTotalInstallment(), referenceNo, receiptPath, clientInfo, patientInfo,
                SharedData.getInstance().getScreeningQuestionnaires(), patientSubscribedInput.getPaymentType());
        // The progress indicator stays up until either callback dismisses it.
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.patientSubscribedFamilyMember(request, new CustomCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) throws Exception {
                AlertUtils.dismissProgress();
                // Status 1 means success: the server's message is shown, and closing that alert
                // finishes the hosting activity. Any other status shows the server's message as an
                // error.
                if (response.getStatus() == 1) {
                    AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, response.getMessage(),
                            () -> getActivity().finish());
                } else {
                    AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, response.getMessage());
                }
            }

            @Override
            public void onFailure(boolean completed, BaseResponse<String> response, Exception e) {
                // Failures show the generic message rather than anything from the response.
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /** The payer's and the patient's details as the form holds them now. */
    private void readClientInfo() {
        // Text fields are trimmed, so blanks become "". The prefix is taken untrimmed and may be
        // empty when none was picked.
        clientInfo = new ClientInfo(etPrefix.getText().toString(), text(etFirstName), text(etLastName), text(etEmail),
                text(etPhoneCode), text(etPhoneNumber));
        // The patient has no prefix field, so null is passed.
        patientInfo = new ClientInfo(null, text(etFirstNamePatient), text(etLastNamePatient), text(etEmailPatient),
                text(etPhoneCodePatient), text(etPhoneNumberPatient));
    }

    private static String text(EditText editText) {
        // Trimming makes whitespace-only input count as empty in required.
        return editText.getText().toString().trim();
    }

    private boolean required(EditText editText, TextInputLayout layout) {
        boolean filled = !text(editText).isEmpty();
        // Clearing the error on success stops a corrected field from still showing it.
        layout.setError(filled ? null : getString(R.string.required));
        return filled;
    }

    private boolean email(EditText editText, TextInputLayout layout) {
        // An empty email gets the required message rather than the format message.
        if (!required(editText, layout)) {
            return false;
        }
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(text(editText)).matches();
        layout.setError(valid ? null : "Please enter a valid email address");
        return valid;
    }
}
