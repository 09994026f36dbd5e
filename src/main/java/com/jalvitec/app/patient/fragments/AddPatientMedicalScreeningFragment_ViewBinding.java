/*
 * Binds the fragment's list and its empty-state text view from the inflated layout, failing if
 * either id is absent or has the wrong type, and clears both references on unbind.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddPatientMedicalScreeningFragment_ViewBinding implements Unbinder {
    private AddPatientMedicalScreeningFragment target;

    public AddPatientMedicalScreeningFragment_ViewBinding(AddPatientMedicalScreeningFragment target, View source) {
        this.target = target;

        target.rvInvoices = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvInvoices'", RecyclerView.class);
        target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoRecords'", TextView.class);
    }

    @Override
    public void unbind() {
        AddPatientMedicalScreeningFragment target = this.target;
        // A second unbind throws because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInvoices = null;
        target.tvNoRecords = null;
    }
}
