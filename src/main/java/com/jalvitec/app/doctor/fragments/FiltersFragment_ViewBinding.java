/*
 * Connects FiltersFragment's twelve annotated view fields to the views with matching ids and
 * clears them again on unbind. The constructor looks each id up under the source view with
 * findRequiredViewAsType, which throws when a view is missing or of the wrong type, naming the
 * field in the message. unbind sets the same twelve fields to null and can be called only once per
 * binding.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvitec.app.R;

public class FiltersFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private FiltersFragment target;

    /**
     * source is the inflated layout root; each field is assigned independently, so their order
     * does not matter.
     */
    public FiltersFragment_ViewBinding(FiltersFragment target, View source) {
        this.target = target;

        target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
        target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
        target.btnApplyFilter = Utils.findRequiredViewAsType(source, R.id.btn_apply_filter, "field 'btnApplyFilter'", TextView.class);
        target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset_filter, "field 'btnReset'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
        target.tiName = Utils.findRequiredViewAsType(source, R.id.ti_name, "field 'tiName'", TextInputLayout.class);
        target.etDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'etDate'", TextInputEditText.class);
        target.tiDate = Utils.findRequiredViewAsType(source, R.id.ti_date, "field 'tiDate'", TextInputLayout.class);
        target.etStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'etStartTime'", TextInputEditText.class);
        target.tiStartTime = Utils.findRequiredViewAsType(source, R.id.ti_start_time, "field 'tiStartTime'", TextInputLayout.class);
        target.etEndTime = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'etEndTime'", TextInputEditText.class);
        target.tiEndTime = Utils.findRequiredViewAsType(source, R.id.ti_end_time, "field 'tiEndTime'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        FiltersFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that a repeated call is detected by the
        // check above.
        this.target = null;

        target.etCondition = null;
        target.etSpeciality = null;
        target.btnApplyFilter = null;
        target.btnReset = null;
        target.etName = null;
        target.tiName = null;
        target.etDate = null;
        target.tiDate = null;
        target.etStartTime = null;
        target.tiStartTime = null;
        target.etEndTime = null;
        target.tiEndTime = null;
    }
}
