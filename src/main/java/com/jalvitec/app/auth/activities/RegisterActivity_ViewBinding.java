/*
 * Connects the registration screen's views to RegisterActivity's fields. The constructor looks up
 * thirty-three views by id under a root view and assigns each one to the matching field. unbind
 * drops the target and sets every one of those fields back to null. Binding must happen after the
 * layout is set, and a binding object can be unbound only once.
 */
package com.jalvitec.app.auth.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id below must already be present in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // The target is kept so that unbind can reach the same activity later.
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, throws
    // IllegalStateException with the quoted description naming the field, and the binding stops at
    // that line.
    target.btnDoctor = Utils.findRequiredViewAsType(source, R.id.btn_doctor, "field 'btnDoctor'", Button.class);
    target.btnPatient = Utils.findRequiredViewAsType(source, R.id.btn_patient, "field 'btnPatient'", Button.class);
    // The cont_ and ll_ ids are bound as LinearLayout, so the layout must declare each of them as
    // a LinearLayout or a subclass of it.
    target.llReferral = Utils.findRequiredViewAsType(source, R.id.cont_referral, "field 'llReferral'", LinearLayout.class);
    target.llSpeciality = Utils.findRequiredViewAsType(source, R.id.cont_speciality, "field 'llSpeciality'", LinearLayout.class);
    target.ll_choose_cv = Utils.findRequiredViewAsType(source, R.id.ll_choose_cv, "field 'll_choose_cv'", LinearLayout.class);
    target.ll_privacy_and_subscription_agreement = Utils.findRequiredViewAsType(source, R.id.ll_privacy_and_subscription_agreement, "field 'll_privacy_and_subscription_agreement'", LinearLayout.class);
    target.llTimezone = Utils.findRequiredViewAsType(source, R.id.cont_time_zone, "field 'llTimezone'", LinearLayout.class);
    // The id tv_country is bound as an EditText despite its prefix; the same holds for
    // tv_time_zone and tv_speciality below, so those views must be EditTexts in the layout.
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'etCountry'", EditText.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
    // btn_image_upload is bound as a TextView, which a Button also satisfies because Button
    // extends TextView.
    target.btn_image_upload = Utils.findRequiredViewAsType(source, R.id.btn_image_upload, "field 'btn_image_upload'", TextView.class);
    target.etTimezone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'etTimezone'", EditText.class);
    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.tv_speciality, "field 'etSpeciality'", EditText.class);
    target.tvFilepath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilepath'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    // The prefix chooser is a Spinner; this class binds it but does not set its entries.
    target.spPrefix = Utils.findRequiredViewAsType(source, R.id.sp_prefix, "field 'spPrefix'", Spinner.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    // et_username and et_password are the same ids the login screen uses, but each binding
    // searches only its own activity's views.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhone'", EditText.class);
    // The two eye icons are bound as plain ImageViews, and no click listener is attached to them
    // here.
    target.ivShowPass = Utils.findRequiredViewAsType(source, R.id.iv_show_pass, "field 'ivShowPass'", ImageView.class);
    target.ivShowConfirmPass = Utils.findRequiredViewAsType(source, R.id.iv_show_confirm_pass, "field 'ivShowConfirmPass'", ImageView.class);
    // The three checkboxes are stored without listeners, so their state is read through these
    // fields.
    target.cbSms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cbSms'", CheckBox.class);
    target.cbEmail = Utils.findRequiredViewAsType(source, R.id.cb_email, "field 'cbEmail'", CheckBox.class);
    target.cbAgreements = Utils.findRequiredViewAsType(source, R.id.cb_agreements, "field 'cbAgreements'", CheckBox.class);
    target.etReferral = Utils.findRequiredViewAsType(source, R.id.et_referral, "field 'etReferral'", EditText.class);
    target.etIdentityNumber = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'etIdentityNumber'", EditText.class);
    target.ivUsernameInfo = Utils.findRequiredViewAsType(source, R.id.iv_username_info, "field 'ivUsernameInfo'", ImageView.class);
    target.ivPasswordInfo = Utils.findRequiredViewAsType(source, R.id.iv_password_info, "field 'ivPasswordInfo'", ImageView.class);
    // The last lookup. If an earlier lookup threw, the fields before it stay bound and the ones
    // after it stay unset.
    target.ivSelectedPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo_view, "field 'ivSelectedPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the view fields below can
    // still be reached.
    RegisterActivity target = this.target;
    // Unbinding twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, in the same order, so the activity no longer
    // holds these views.
    target.btnDoctor = null;
    target.btnPatient = null;
    target.llReferral = null;
    target.llSpeciality = null;
    target.ll_choose_cv = null;
    target.ll_privacy_and_subscription_agreement = null;
    target.llTimezone = null;
    target.etCountry = null;
    target.tvPrivacy = null;
    target.tvSubscription = null;
    target.btn_image_upload = null;
    target.etTimezone = null;
    target.etSpeciality = null;
    target.tvFilepath = null;
    target.ivProfile = null;
    target.spPrefix = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etUserName = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etEmail = null;
    target.etPhone = null;
    target.ivShowPass = null;
    target.ivShowConfirmPass = null;
    target.cbSms = null;
    target.cbEmail = null;
    target.cbAgreements = null;
    target.etReferral = null;
    target.etIdentityNumber = null;
    target.ivUsernameInfo = null;
    target.ivPasswordInfo = null;
    target.ivSelectedPhoto = null;
  }
}
