/*
 * Links SearchDoctorFragment's six bound view fields to views in a given layout and clears them
 * again. The constructor looks up each field's view by id and type, and unbind sets them all back
 * to null. The target reference is dropped on the first unbind.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class SearchDoctorFragment_ViewBinding implements Unbinder {
  private SearchDoctorFragment target;

  public SearchDoctorFragment_ViewBinding(SearchDoctorFragment target, View source) {
    this.target = target;

    // Each lookup uses the quoted field name to label the error raised when a required view is
    // missing or of the wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.spSpeciality = Utils.findRequiredViewAsType(source, R.id.sp_speciality, "field 'spSpeciality'", Spinner.class);
    target.rvDoctors = Utils.findRequiredViewAsType(source, R.id.rv_doctors, "field 'rvDoctors'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.rvSpecialists = Utils.findRequiredViewAsType(source, R.id.rv_specialist_doctors, "field 'rvSpecialists'", RecyclerView.class);
    target.tvNoSpecialists = Utils.findRequiredViewAsType(source, R.id.tv_no_specialist_records, "field 'tvNoSpecialists'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDoctorFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.etSearch = null;
    target.spSpeciality = null;
    target.rvDoctors = null;
    target.tvNoRecords = null;
    target.rvSpecialists = null;
    target.tvNoSpecialists = null;
  }
}
