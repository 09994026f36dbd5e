/*
 * Connects the thirteen view fields of FragmentPatientProfileChangeRequest to their views and
 * later detaches them. The constructor resolves each field by id under the source view, matching
 * the fragment's @BindView ids, and unbind nulls them all. unbind is allowed only once and must
 * follow the constructor, and both run on the UI thread.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentPatientProfileChangeRequest_ViewBinding implements Unbinder {
  /**
   * Fragment being filled. It is set to null by the first unbind, and that marks the bindings as
   * cleared.
   */
  private FragmentPatientProfileChangeRequest target;

  @UiThread
  public FragmentPatientProfileChangeRequest_ViewBinding(
      FragmentPatientProfileChangeRequest target, View source) {
    this.target = target;

    // Each call looks the id up under source and casts the view to the given class. A missing id
    // or a mismatched type throws with the quoted field description, so every id the fragment uses
    // must be in its layout.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnChooseFiles = Utils.findRequiredViewAsType(source, R.id.btn_choose_files, "field 'btnChooseFiles'", Button.class);
    target.tvSelectedFiles = Utils.findRequiredViewAsType(source, R.id.tv_selected_files, "field 'tvSelectedFiles'", TextView.class);
    // The spinners are bound as Spinner, and the fragment reads their selected positions and
    // items, so the layout has to supply Spinner-compatible views under these ids.
    target.spMaritalStatus = Utils.findRequiredViewAsType(source, R.id.sp_marital_status, "field 'spMaritalStatus'", Spinner.class);
    target.spRelation = Utils.findRequiredViewAsType(source, R.id.sp_relation, "field 'spRelation'", Spinner.class);
    target.etPersonalPhone = Utils.findRequiredViewAsType(source, R.id.et_personal_phone, "field 'etPersonalPhone'", EditText.class);
    target.etHomePhone = Utils.findRequiredViewAsType(source, R.id.et_home_phone, "field 'etHomePhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCurrentOccupation = Utils.findRequiredViewAsType(source, R.id.et_current_occupation, "field 'etCurrentOccupation'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etEmergencyContactName = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_name, "field 'etEmergencyContactName'", EditText.class);
    target.etEmergencyContactPhone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phone, "field 'etEmergencyContactPhone'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPatientProfileChangeRequest target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails the check above.
    this.target = null;

    // Nulling the fields releases the views after the fragment's view is destroyed. Handlers that
    // touch them afterwards see null.
    target.btnSave = null;
    target.btnChooseFiles = null;
    target.tvSelectedFiles = null;
    target.spMaritalStatus = null;
    target.spRelation = null;
    target.etPersonalPhone = null;
    target.etHomePhone = null;
    target.etEmail = null;
    target.etCurrentOccupation = null;
    target.etAddress = null;
    target.etEmergencyContactName = null;
    target.etEmergencyContactPhone = null;
    target.etDescription = null;
  }
}
