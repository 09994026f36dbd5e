/*
 * Connects the allergy form's three views to the fragment's fields and clears them again. The
 * constructor looks each view up by id in the inflated layout and checks its type. unbind nulls
 * the fields and drops the target, and a second unbind throws IllegalStateException. The
 * etMedicines child fragment is not handled here.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditAllergyFragment_ViewBinding implements Unbinder {
    private AddEditAllergyFragment target;

    public AddEditAllergyFragment_ViewBinding(AddEditAllergyFragment target, View source) {
        this.target = target;

        target.etAllergyTo = Utils.findRequiredViewAsType(source, R.id.et_allergy_to, "field 'etAllergyTo'", AutoCompleteTextView.class);
        target.etReaction = Utils.findRequiredViewAsType(source, R.id.et_reaction, "field 'etReaction'", AutoCompleteTextView.class);
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    }

    @Override
    public void unbind() {
        AddEditAllergyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAllergyTo = null;
        target.etReaction = null;
        target.etNotes = null;
    }
}
