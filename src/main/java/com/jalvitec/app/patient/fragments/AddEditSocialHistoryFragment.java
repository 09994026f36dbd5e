/*
 * Shows the social history form, prefilled from the history read from SharedData when the instance
 * is created. On save it posts a new SocialHistory built from every field under the current user's
 * id. Each spinner is sent as the text of its selected item and each checkbox as a boolean. No
 * field is required, so a tap on save posts straight away. On success the profile gets the
 * server's copy, or the posted form if the reply has none, and SharedData is flagged for refresh.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.SocialHistory;

import org.json.JSONObject;

/**
 * Edits the patient's social history (one per patient; the one selected in SharedData, or a new
 * one). The yes/no spinners use R.array.yes_no. The saved history replaces the profile's.
 */
public class AddEditSocialHistoryFragment extends BaseFragment {

    @BindView(R.id.et_tabacco_number_of_year) EditText etTabaccoNumberOfYear;
    /**
     * This field holds the per-day amount: it is bound to et_tabacco_amount_pr_day and saved
     * through setTobaccoAmountPerDay.
     */
    @BindView(R.id.et_tabacco_amount_pr_day) EditText etEtTabaccoAmountPrYear;
    @BindView(R.id.et_tabacco_leaving_year) EditText etEtTabaccoLeavingYear;
    @BindView(R.id.sp_tabacco_type) Spinner spTabaccoType;
    @BindView(R.id.sp_take_tabacco) Spinner spTakeTabacco;
    @BindView(R.id.sp_smoking) Spinner spTakeSmoking;
    @BindView(R.id.sp_drugs) Spinner spDrugs;
    @BindView(R.id.et_alcohol_year_quit) EditText etAlcoholQuitYear;
    @BindView(R.id.et_number_of_drinks_pr_day) EditText etAlcoholNumberOfDrinksPrDay;
    @BindView(R.id.sp_preferred_drinks) Spinner spPrefferedDrink;
    @BindView(R.id.sp_take_alcohol) Spinner spTakeAlcohol;
    @BindView(R.id.et_number_of_caffenated_drinks_pr_day) EditText etNumberOfCaffeinatedDrinksPrDay;
    @BindView(R.id.sp_take_caffeine) Spinner spTakeCaffine;
    @BindView(R.id.et_receraction_last_used) EditText etReceractionDrugsLastUsed;
    /**
     * This field holds the weekly amount: it is bound to et_receraction_amount_pr_week and saved
     * through setRecreationalDrugsAmountPerWeek.
     */
    @BindView(R.id.et_receraction_amount_pr_week) EditText etReceractionDrugsAmountPrYear;
    @BindView(R.id.et_receraction_type) EditText etReceractionType;
    @BindView(R.id.sp_take_recreational_drugs) Spinner spTakeReceractionDrugs;
    /**
     * This field holds days per week: it is bound to et_exercise_number_of_days_pr_week and saved
     * through setExerciseDaysPerWeek.
     */
    @BindView(R.id.et_exercise_number_of_days_pr_week) EditText etExerciseNumberOfDaysPrYear;
    @BindView(R.id.et_exercise_type) EditText etExerciseType;
    @BindView(R.id.sp_exercise) Spinner spDoExercise;
    @BindView(R.id.et_hobbies) EditText etHobbies;
    @BindView(R.id.cb_last_month_feeling) CheckBox cbLastMonthFeeling;
    @BindView(R.id.cb_last_month_pleasure) CheckBox cdLastMonthPleasure;

    /**
     * Read once per instance. Null means no id is sent and the views keep their layout defaults.
     */
    private final SocialHistory socialHistory = SharedData.getInstance().getSelectedSocialHistory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_social_history, container, false);
        ButterKnife.bind(this, view);
        // There is no validation step; every tap sends the form, even with all fields blank.
        view.findViewById(R.id.btn_save).setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (socialHistory == null) return;
        SocialHistory s = socialHistory;
        // Each stored code is turned into a position in its array: yes_no for the yes/no
        // questions, and tobacco_type and preferred_drinks for their own spinners.
        spTakeTabacco.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, s.getTakeTobacco()));
        spTabaccoType.setSelection(GenericUtils.getValueFromListByCode(R.array.tobacco_type, s.getTobaccoType()));
        etTabaccoNumberOfYear.setText(s.getTobaccoNumberOfYears());
        etEtTabaccoAmountPrYear.setText(s.getTobaccoAmountPerDay());
        etEtTabaccoLeavingYear.setText(s.getTobaccoLeavingYear());
        spTakeSmoking.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, s.getSmoking()));
        spDrugs.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, s.getDrugs()));
        spTakeAlcohol.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, s.getTakeAlcohol()));
        spPrefferedDrink.setSelection(GenericUtils.getValueFromListByCode(R.array.preferred_drinks, s.getPreferredDrink()));
        etAlcoholNumberOfDrinksPrDay.setText(s.getAlcoholNumberOfDrinksPerDay());
        etAlcoholQuitYear.setText(s.getAlcoholQuitYear());
        spTakeCaffine.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, s.getTakeCaffeine()));
        etNumberOfCaffeinatedDrinksPrDay.setText(s.getNumberOfCaffeinatedDrinksPerDay());
        spTakeReceractionDrugs.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, s.getTakeRecreationalDrugs()));
        etReceractionType.setText(s.getRecreationalDrugsType());
        etReceractionDrugsLastUsed.setText(s.getRecreationalDrugsLastUsed());
        etReceractionDrugsAmountPrYear.setText(s.getRecreationalDrugsAmountPerWeek());
        spDoExercise.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, s.getDoExercise()));
        etExerciseType.setText(s.getExerciseType());
        etExerciseNumberOfDaysPrYear.setText(s.getExerciseDaysPerWeek());
        etHobbies.setText(s.getHobbies());
        // The two checkboxes map straight to the stored booleans.
        cbLastMonthFeeling.setChecked(s.isLastMonthFeelingDown());
        cdLastMonthPleasure.setChecked(s.isLastMonthLittlePleasure());
    }

    private void save() {
        AlertUtils.showProgress(getActivity());
        final SocialHistory form = new SocialHistory();
        // Only the id comes from the existing history. Every other value is read from the views,
        // so blank inputs are sent as empty strings.
        if (socialHistory != null) form.setId(socialHistory.getId());
        // Each spinner is saved as its selected item's text, position 0 included; onViewCreated
        // maps stored codes back to positions.
        form.setTakeTobacco(spTakeTabacco.getSelectedItem().toString());
        form.setTobaccoType(spTabaccoType.getSelectedItem().toString());
        form.setTobaccoNumberOfYears(etTabaccoNumberOfYear.getText().toString());
        form.setTobaccoAmountPerDay(etEtTabaccoAmountPrYear.getText().toString());
        form.setTobaccoLeavingYear(etEtTabaccoLeavingYear.getText().toString());
        form.setSmoking(spTakeSmoking.getSelectedItem().toString());
        form.setDrugs(spDrugs.getSelectedItem().toString());
        form.setTakeAlcohol(spTakeAlcohol.getSelectedItem().toString());
        form.setPreferredDrink(spPrefferedDrink.getSelectedItem().toString());
        form.setAlcoholNumberOfDrinksPerDay(etAlcoholNumberOfDrinksPrDay.getText().toString());
        form.setAlcoholQuitYear(etAlcoholQuitYear.getText().toString());
        form.setTakeCaffeine(spTakeCaffine.getSelectedItem().toString());
        form.setNumberOfCaffeinatedDrinksPerDay(etNumberOfCaffeinatedDrinksPrDay.getText().toString());
        form.setTakeRecreationalDrugs(spTakeReceractionDrugs.getSelectedItem().toString());
        form.setRecreationalDrugsType(etReceractionType.getText().toString());
        form.setRecreationalDrugsLastUsed(etReceractionDrugsLastUsed.getText().toString());
        form.setRecreationalDrugsAmountPerWeek(etReceractionDrugsAmountPrYear.getText().toString());
        form.setDoExercise(spDoExercise.getSelectedItem().toString());
        form.setExerciseType(etExerciseType.getText().toString());
        form.setExerciseDaysPerWeek(etExerciseNumberOfDaysPrYear.getText().toString());
        form.setHobbies(etHobbies.getText().toString());
        // isChecked() gives false for an untouched box, so both flags are always sent.
        form.setLastMonthFeelingDown(cbLastMonthFeeling.isChecked());
        form.setLastMonthLittlePleasure(cdLastMonthPleasure.isChecked());

        // getCurrentUser() must return a user, or this throws before the request goes out.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditSocialHistory(userId, form, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                // The progress dialog is dismissed first on every outcome.
                AlertUtils.dismissProgress();
                if (!response.status()) {
                    // Status false shows the server's message and leaves the profile untouched.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // If the reply holds no SocialHistory object, the posted form becomes the
                // profile's history instead. In add mode that form carries no id.
                JSONObject json = response.optJSONObject("SocialHistory");
                SharedData.getInstance().getSelectedPatientProfile().setSocialHistory(json == null ? form : new SocialHistory(json));
                // The refresh flag is set only after a successful save.
                SharedData.getInstance().setRefreshRequired(true);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Social history saved successfully");
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                AlertUtils.dismissProgress();
                // Failures show the generic message; the reply and the exception are not used.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddEditSocialHistoryFragment";
    }

    @Override
    public String getTitle() {
        // The title is the same in add and edit mode, unlike the other forms.
        return "Social History";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
