/*
 * Binds the six form views of AddEditCertificationFragment from its inflated layout, failing with
 * the named field if a required view is missing or has the wrong type. unbind clears the same
 * fields and drops the fragment reference, so the binding can be released only once.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditCertificationFragment_ViewBinding implements Unbinder {
  private AddEditCertificationFragment target;

  public AddEditCertificationFragment_ViewBinding(AddEditCertificationFragment target,
      View source) {
    this.target = target;

    target.etCertificateNo = Utils.findRequiredViewAsType(source, R.id.et_certificate_no, "field 'etCertificateNo'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
    target.tvIssueDate = Utils.findRequiredViewAsType(source, R.id.tv_issue_date, "field 'tvIssueDate'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddEditCertificationFragment target = this.target;
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the view hierarchy be collected while the fragment lives
    // on.
    target.etCertificateNo = null;
    target.etType = null;
    target.tvIssueDate = null;
    target.tvExpiryDate = null;
    target.spState = null;
    target.spCountry = null;
  }
}
