/*
 * Binds the medication form's eleven views to the fragment's fields and releases them again. The
 * constructor fills each field from the inflated layout by id and required type, and unbind clears
 * every field once, throwing if it is called again.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditCurrentMedicationFragment_ViewBinding implements Unbinder {
    private AddEditCurrentMedicationFragment target;

    public AddEditCurrentMedicationFragment_ViewBinding(AddEditCurrentMedicationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id in source and casts the view to the given class;
        // the quoted field name appears in the exception thrown when the view is missing or of
        // another type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AutoCompleteTextView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", AutoCompleteTextView.class);
        target.etDose = Utils.findRequiredViewAsType(source, R.id.et_dose, "field 'etDose'", EditText.class);
        target.etFrequency = Utils.findRequiredViewAsType(source, R.id.et_frequency, "field 'etFrequency'", EditText.class);
        // The cb_as_needed checkbox is bound to cbAdNeeded, the field the fragment reads for the
        // as-needed flag.
        target.cbAdNeeded = Utils.findRequiredViewAsType(source, R.id.cb_as_needed, "field 'cbAdNeeded'", CheckBox.class);
        target.etDocName = Utils.findRequiredViewAsType(source, R.id.et_doctor_name, "field 'etDocName'", EditText.class);
        target.etDocPhone = Utils.findRequiredViewAsType(source, R.id.et_doctor_phone, "field 'etDocPhone'", EditText.class);
        target.etPharmacyName = Utils.findRequiredViewAsType(source, R.id.et_pharmacy_name, "field 'etPharmacyName'", EditText.class);
        target.etPharmacyPhone = Utils.findRequiredViewAsType(source, R.id.et_pharmacy_phone, "field 'etPharmacyPhone'", EditText.class);
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
        target.etStrength = Utils.findRequiredViewAsType(source, R.id.et_strength, "field 'etStrength'", EditText.class);
    }

    @Override
    public void unbind() {
        AddEditCurrentMedicationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target first makes any later unbind hit the guard above, while the local
        // copy is still used to null the fields below.
        this.target = null;

        target.etName = null;
        target.etReason = null;
        target.etDose = null;
        target.etFrequency = null;
        target.cbAdNeeded = null;
        target.etDocName = null;
        target.etDocPhone = null;
        target.etPharmacyName = null;
        target.etPharmacyPhone = null;
        target.etNotes = null;
        target.etStrength = null;
    }
}
