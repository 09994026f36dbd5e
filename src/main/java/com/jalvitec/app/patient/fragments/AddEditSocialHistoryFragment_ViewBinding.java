/*
 * Connects AddEditSocialHistoryFragment's twenty-three view fields (nine spinners, twelve text
 * fields and two check boxes) to the views of an inflated layout, and clears them again in unbind.
 * The constructor resolves each id to a view of the field's type and assigns it straight into the
 * fragment's fields, so those fields cannot be private. unbind nulls the same set and may be
 * called only once.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditSocialHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private AddEditSocialHistoryFragment target;

  public AddEditSocialHistoryFragment_ViewBinding(AddEditSocialHistoryFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or has a different view type, so
    // the layout must contain all twenty-three ids.
    target.etTabaccoNumberOfYear = Utils.findRequiredViewAsType(source, R.id.et_tabacco_number_of_year, "field 'etTabaccoNumberOfYear'", EditText.class);
    // Field names and ids differ in places: this field holds the et_tabacco_amount_pr_day view,
    // and the receraction amount and exercise days fields below hold the pr_week views.
    target.etEtTabaccoAmountPrYear = Utils.findRequiredViewAsType(source, R.id.et_tabacco_amount_pr_day, "field 'etEtTabaccoAmountPrYear'", EditText.class);
    target.etEtTabaccoLeavingYear = Utils.findRequiredViewAsType(source, R.id.et_tabacco_leaving_year, "field 'etEtTabaccoLeavingYear'", EditText.class);
    target.spTabaccoType = Utils.findRequiredViewAsType(source, R.id.sp_tabacco_type, "field 'spTabaccoType'", Spinner.class);
    target.spTakeTabacco = Utils.findRequiredViewAsType(source, R.id.sp_take_tabacco, "field 'spTakeTabacco'", Spinner.class);
    // spTakeSmoking is bound to sp_smoking, and spDrugs to sp_drugs, which is a separate view from
    // sp_take_recreational_drugs.
    target.spTakeSmoking = Utils.findRequiredViewAsType(source, R.id.sp_smoking, "field 'spTakeSmoking'", Spinner.class);
    target.spDrugs = Utils.findRequiredViewAsType(source, R.id.sp_drugs, "field 'spDrugs'", Spinner.class);
    target.etAlcoholQuitYear = Utils.findRequiredViewAsType(source, R.id.et_alcohol_year_quit, "field 'etAlcoholQuitYear'", EditText.class);
    target.etAlcoholNumberOfDrinksPrDay = Utils.findRequiredViewAsType(source, R.id.et_number_of_drinks_pr_day, "field 'etAlcoholNumberOfDrinksPrDay'", EditText.class);
    target.spPrefferedDrink = Utils.findRequiredViewAsType(source, R.id.sp_preferred_drinks, "field 'spPrefferedDrink'", Spinner.class);
    target.spTakeAlcohol = Utils.findRequiredViewAsType(source, R.id.sp_take_alcohol, "field 'spTakeAlcohol'", Spinner.class);
    target.etNumberOfCaffeinatedDrinksPrDay = Utils.findRequiredViewAsType(source, R.id.et_number_of_caffenated_drinks_pr_day, "field 'etNumberOfCaffeinatedDrinksPrDay'", EditText.class);
    target.spTakeCaffine = Utils.findRequiredViewAsType(source, R.id.sp_take_caffeine, "field 'spTakeCaffine'", Spinner.class);
    target.etReceractionDrugsLastUsed = Utils.findRequiredViewAsType(source, R.id.et_receraction_last_used, "field 'etReceractionDrugsLastUsed'", EditText.class);
    target.etReceractionDrugsAmountPrYear = Utils.findRequiredViewAsType(source, R.id.et_receraction_amount_pr_week, "field 'etReceractionDrugsAmountPrYear'", EditText.class);
    target.etReceractionType = Utils.findRequiredViewAsType(source, R.id.et_receraction_type, "field 'etReceractionType'", EditText.class);
    target.spTakeReceractionDrugs = Utils.findRequiredViewAsType(source, R.id.sp_take_recreational_drugs, "field 'spTakeReceractionDrugs'", Spinner.class);
    target.etExerciseNumberOfDaysPrYear = Utils.findRequiredViewAsType(source, R.id.et_exercise_number_of_days_pr_week, "field 'etExerciseNumberOfDaysPrYear'", EditText.class);
    target.etExerciseType = Utils.findRequiredViewAsType(source, R.id.et_exercise_type, "field 'etExerciseType'", EditText.class);
    target.spDoExercise = Utils.findRequiredViewAsType(source, R.id.sp_exercise, "field 'spDoExercise'", Spinner.class);
    target.etHobbies = Utils.findRequiredViewAsType(source, R.id.et_hobbies, "field 'etHobbies'", EditText.class);
    // Both check box ids use the cb_ prefix, even though the second field is spelled
    // cdLastMonthPleasure.
    target.cbLastMonthFeeling = Utils.findRequiredViewAsType(source, R.id.cb_last_month_feeling, "field 'cbLastMonthFeeling'", CheckBox.class);
    target.cdLastMonthPleasure = Utils.findRequiredViewAsType(source, R.id.cb_last_month_pleasure, "field 'cdLastMonthPleasure'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddEditSocialHistoryFragment target = this.target;
    // Reading and clearing target before nulling the fields means a repeated unbind throws
    // IllegalStateException rather than quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the order they were bound; the set must match the constructor's, or
    // a view reference outlives unbind.
    target.etTabaccoNumberOfYear = null;
    target.etEtTabaccoAmountPrYear = null;
    target.etEtTabaccoLeavingYear = null;
    target.spTabaccoType = null;
    target.spTakeTabacco = null;
    target.spTakeSmoking = null;
    target.spDrugs = null;
    target.etAlcoholQuitYear = null;
    target.etAlcoholNumberOfDrinksPrDay = null;
    target.spPrefferedDrink = null;
    target.spTakeAlcohol = null;
    target.etNumberOfCaffeinatedDrinksPrDay = null;
    target.spTakeCaffine = null;
    target.etReceractionDrugsLastUsed = null;
    target.etReceractionDrugsAmountPrYear = null;
    target.etReceractionType = null;
    target.spTakeReceractionDrugs = null;
    target.etExerciseNumberOfDaysPrYear = null;
    target.etExerciseType = null;
    target.spDoExercise = null;
    target.etHobbies = null;
    target.cbLastMonthFeeling = null;
    target.cdLastMonthPleasure = null;
  }
}
