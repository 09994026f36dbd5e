/*
 * Wires the fields of an AppointmentsFragment to the views of its inflated layout and releases
 * them again. The constructor looks up each view by resource id in the given root view and casts
 * it to the field's type. unbind drops the fragment reference and nulls every field, so it can run
 * at most once after the constructor.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AppointmentsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled. It is null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    private AppointmentsFragment target;

    public AppointmentsFragment_ViewBinding(AppointmentsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or names a view of another class,
        // and the message uses the quoted field description. A layout that drops or retypes a view
        // therefore fails here rather than later.
        target.btnPhysicalAppointment = Utils.findRequiredViewAsType(source, R.id.btn_physical_appointment, "field 'btnPhysicalAppointment'", TextView.class);
        target.btnTeleAppointment = Utils.findRequiredViewAsType(source, R.id.btn_tele_appointment, "field 'btnTeleAppointment'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.ivAddAppointment = Utils.findRequiredViewAsType(source, R.id.iv_add_appointment, "field 'ivAddAppointment'", ImageView.class);
        target.rvAppointments = Utils.findRequiredViewAsType(source, R.id.rv_appointments, "field 'rvAppointments'", RecyclerView.class);
        target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
        target.bRequestAppointment = Utils.findRequiredViewAsType(source, R.id.btn_request_appointment, "field 'bRequestAppointment'", TextView.class);
        target.tvPreviousDate = Utils.findRequiredViewAsType(source, R.id.tv_previous_date, "field 'tvPreviousDate'", TextView.class);
        target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
        target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tv_next_date, "field 'tvNextDate'", TextView.class);
        target.llNextAppointment = Utils.findRequiredViewAsType(source, R.id.ll_next_appointment, "field 'llNextAppointment'", LinearLayout.class);
        target.tvNextAppointmentDate = Utils.findRequiredViewAsType(source, R.id.tv_next_apt_date, "field 'tvNextAppointmentDate'", TextView.class);
    }

    @Override
    public void unbind() {
        AppointmentsFragment target = this.target;
        // A second call fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after unbinding, and code that
        // reads them afterwards sees null.
        target.btnPhysicalAppointment = null;
        target.btnTeleAppointment = null;
        target.tvMonth = null;
        target.ivAddAppointment = null;
        target.rvAppointments = null;
        target.tvNoRecords = null;
        target.bRequestAppointment = null;
        target.tvPreviousDate = null;
        target.tvCurrentDate = null;
        target.tvNextDate = null;
        target.llNextAppointment = null;
        target.tvNextAppointmentDate = null;
    }
}
