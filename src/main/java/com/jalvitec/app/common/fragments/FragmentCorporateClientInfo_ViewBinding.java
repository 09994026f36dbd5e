/*
 * Binder for FragmentCorporateClientInfo. It wires two parallel contact blocks: a client block and
 * a patient block, the patient ids ending in _patient. Each block has first name, last name,
 * email, phone code and phone number, and each input comes with its TextInputLayout. It also wires
 * the privacy checkbox, the policy and agreement texts, the payment button, a prefix dropdown, a
 * toggle group and the root layout. Every field is required, and all are set to null on unbind.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvitec.app.R;

public class FragmentCorporateClientInfo_ViewBinding implements Unbinder {
  private FragmentCorporateClientInfo target;

  /**
   * Every lookup is required, so the layout must contain all 28 ids with matching types or binding
   * throws before the fragment can use any field.
   */
  public FragmentCorporateClientInfo_ViewBinding(FragmentCorporateClientInfo target, View source) {
    this.target = target;

    // Inputs are bound separately from their TextInputLayout wrappers, so the fragment can read
    // text from one and set errors or hints on the other.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", TextInputEditText.class);
    target.tiFirstName = Utils.findRequiredViewAsType(source, R.id.ti_first_name, "field 'tiFirstName'", TextInputLayout.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", TextInputEditText.class);
    target.tiLastName = Utils.findRequiredViewAsType(source, R.id.ti_last_name, "field 'tiLastName'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tiEmail = Utils.findRequiredViewAsType(source, R.id.ti_email, "field 'tiEmail'", TextInputLayout.class);
    // Both phone fields are typed as plain EditText, while the name and email fields use
    // TextInputEditText; the layout views only need to be EditText or a subclass.
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.tiPhoneCode = Utils.findRequiredViewAsType(source, R.id.ti_phone_code, "field 'tiPhoneCode'", TextInputLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tiPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ti_phone_number, "field 'tiPhoneNumber'", TextInputLayout.class);
    // The patient block repeats the client block field by field; adding a field to one block means
    // adding the matching id, field and unbind line to the other.
    target.etFirstNamePatient = Utils.findRequiredViewAsType(source, R.id.et_first_name_patient, "field 'etFirstNamePatient'", TextInputEditText.class);
    target.tiFirstNamePatient = Utils.findRequiredViewAsType(source, R.id.ti_first_name_patient, "field 'tiFirstNamePatient'", TextInputLayout.class);
    target.etLastNamePatient = Utils.findRequiredViewAsType(source, R.id.et_last_name_patient, "field 'etLastNamePatient'", TextInputEditText.class);
    target.tiLastNamePatient = Utils.findRequiredViewAsType(source, R.id.ti_last_name_patient, "field 'tiLastNamePatient'", TextInputLayout.class);
    target.etEmailPatient = Utils.findRequiredViewAsType(source, R.id.et_email_patient, "field 'etEmailPatient'", TextInputEditText.class);
    target.tiEmailPatient = Utils.findRequiredViewAsType(source, R.id.ti_email_patient, "field 'tiEmailPatient'", TextInputLayout.class);
    target.etPhoneCodePatient = Utils.findRequiredViewAsType(source, R.id.et_phone_code_patient, "field 'etPhoneCodePatient'", EditText.class);
    target.tiPhoneCodePatient = Utils.findRequiredViewAsType(source, R.id.ti_phone_code_patient, "field 'tiPhoneCodePatient'", TextInputLayout.class);
    target.etPhoneNumberPatient = Utils.findRequiredViewAsType(source, R.id.et_phone_number_patient, "field 'etPhoneNumberPatient'", EditText.class);
    target.tiPhoneNumberPatient = Utils.findRequiredViewAsType(source, R.id.ti_phone_number_patient, "field 'tiPhoneNumberPatient'", TextInputLayout.class);
    // The checkbox and the two text views sit beside the continue-to-payment button, which is
    // bound two lines below.
    target.cbPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cb_privacy_policy, "field 'cbPrivacyPolicy'", CheckBox.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tvSubscriptionAgreement = Utils.findRequiredViewAsType(source, R.id.tv_subscription_agreement, "field 'tvSubscriptionAgreement'", TextView.class);
    target.btnContToPayment = Utils.findRequiredViewAsType(source, R.id.btn_cont_to_payment, "field 'btnContToPayment'", Button.class);
    // The prefix is an AutoCompleteTextView wrapped in its own TextInputLayout, so it can act as a
    // dropdown rather than free text.
    target.etPrefix = Utils.findRequiredViewAsType(source, R.id.et_prefix, "field 'etPrefix'", AutoCompleteTextView.class);
    target.tiPrefix = Utils.findRequiredViewAsType(source, R.id.ti_prefix, "field 'tiPrefix'", TextInputLayout.class);
    // MaterialButtonToggleGroup comes from the Material Components library and holds a set of
    // checkable buttons.
    target.toggleGroup = Utils.findRequiredViewAsType(source, R.id.toggle_group, "field 'toggleGroup'", MaterialButtonToggleGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentCorporateClientInfo target = this.target;
    // The first unbind leaves target null, so any second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is released here; a field added above without a line
    // here would keep its view after unbind.
    target.etFirstName = null;
    target.tiFirstName = null;
    target.etLastName = null;
    target.tiLastName = null;
    target.etEmail = null;
    target.tiEmail = null;
    target.etPhoneCode = null;
    target.tiPhoneCode = null;
    target.etPhoneNumber = null;
    target.tiPhoneNumber = null;
    target.etFirstNamePatient = null;
    target.tiFirstNamePatient = null;
    target.etLastNamePatient = null;
    target.tiLastNamePatient = null;
    target.etEmailPatient = null;
    target.tiEmailPatient = null;
    target.etPhoneCodePatient = null;
    target.tiPhoneCodePatient = null;
    target.etPhoneNumberPatient = null;
    target.tiPhoneNumberPatient = null;
    target.cbPrivacyPolicy = null;
    target.tvPrivacy = null;
    target.tvSubscriptionAgreement = null;
    target.btnContToPayment = null;
    target.etPrefix = null;
    target.tiPrefix = null;
    target.toggleGroup = null;
    target.mainLayout = null;
  }
}
