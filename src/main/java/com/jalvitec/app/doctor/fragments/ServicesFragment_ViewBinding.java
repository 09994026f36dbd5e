/*
 * Binds ServicesFragment's add-service icon and label, its services list and its no-records label
 * to views found in a given root view, and sets those fields back to null on unbind.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class ServicesFragment_ViewBinding implements Unbinder {
  private ServicesFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so the layout must contain all four ids.
   */
  public ServicesFragment_ViewBinding(ServicesFragment target, View source) {
    this.target = target;

    target.ivAddService = Utils.findRequiredViewAsType(source, R.id.iv_add_service, "field 'ivAddService'", ImageView.class);
    target.tvAddService = Utils.findRequiredViewAsType(source, R.id.tv_add_service, "field 'tvAddService'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'rvServices'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    ServicesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddService = null;
    target.tvAddService = null;
    target.rvServices = null;
    target.tvNoRecords = null;
  }
}
