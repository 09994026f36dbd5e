/*
 * Connects FragmentAddEditNote's view fields to the views of its inflated layout and lets them be
 * released again. The constructor looks up each field's view by id in the source view and assigns
 * it. unbind later sets the same fields back to null so the fragment stops holding the views.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAddEditNote_ViewBinding implements Unbinder {
    private FragmentAddEditNote target;

    /**
     * Each lookup fails with an exception when the layout lacks that id or the view has another
     * type, so the layout must contain all eleven views.
     */
    public FragmentAddEditNote_ViewBinding(FragmentAddEditNote target, View source) {
        this.target = target;

        target.etTemplate = Utils.findRequiredViewAsType(source, R.id.et_template, "field 'etTemplate'", EditText.class);
        target.etSubjective = Utils.findRequiredViewAsType(source, R.id.et_subjective, "field 'etSubjective'", EditText.class);
        target.etObjective = Utils.findRequiredViewAsType(source, R.id.et_objective, "field 'etObjective'", EditText.class);
        target.etAssessment = Utils.findRequiredViewAsType(source, R.id.et_assessment, "field 'etAssessment'", EditText.class);
        target.etPlan = Utils.findRequiredViewAsType(source, R.id.et_plan, "field 'etPlan'", EditText.class);
        target.etDiagnosis = Utils.findRequiredViewAsType(source, R.id.et_diagnosis, "field 'etDiagnosis'", EditText.class);
        target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_template, "field 'tvTemplate'", TextView.class);
        target.spDuration = Utils.findRequiredViewAsType(source, R.id.sp_duration, "field 'spDuration'", Spinner.class);
        target.spSeverity = Utils.findRequiredViewAsType(source, R.id.sp_severity, "field 'spSeverity'", Spinner.class);
        target.etSoapComments = Utils.findRequiredViewAsType(source, R.id.et_soap_comments, "field 'etSoapComments'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    /**
     * The target is cleared before the fields, so a second call finds it null and throws instead
     * of running again.
     */
    @Override
    public void unbind() {
        FragmentAddEditNote target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTemplate = null;
        target.etSubjective = null;
        target.etObjective = null;
        target.etAssessment = null;
        target.etPlan = null;
        target.etDiagnosis = null;
        target.tvTemplate = null;
        target.spDuration = null;
        target.spSeverity = null;
        target.etSoapComments = null;
        target.btnSave = null;
    }
}
