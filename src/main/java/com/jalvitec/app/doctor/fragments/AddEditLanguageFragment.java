/*
 * Form screen with a single field that either adds a language to the selected doctor profile or
 * renames the language already selected in SharedData. The constructor decides add or edit mode.
 * onViewCreated fills the field when editing, and the save click validates it and sends a fresh
 * Language to the server. A successful reply updates the local profile data and sets the refresh
 * flag.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.jalvitec.app.doctor.models.Language;

import org.json.JSONObject;

public class AddEditLanguageFragment extends BaseFragment {
    @BindView(R.id.et_language) EditText etLanguage;

    /**
     * Holds the language being edited, or null in add mode; it is fixed at construction, which
     * also sets the title.
     */
    private Language language;

    public AddEditLanguageFragment() {
        language = SharedData.getInstance().getSelectedLanguage();
    }

    @Override
    public String getTitle() {
        if (language == null)
            return "Add Language";
        else
            return "Edit Language";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_language, container, false);
        // Binding here, before setData runs in onViewCreated, means etLanguage is ready when it is
        // filled.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void setData() {
        if (language == null) return;

        etLanguage.setText(language.getName());
    }

    @Override
    public void onClick(View v) {
        // Only save is handled; any other click does nothing.
        switch (v.getId()) {
            case R.id.btn_save:
                if (validateFields())
                    addEditLanguage();
                break;
        }
    }

    private boolean validateFields() {
        String msg = null;
        // Only emptiness is checked, so a name made only of spaces passes.
        if (etLanguage.getText().toString().isEmpty()) {
            msg = "Kindly fill all fields to continue";
        }

        if (msg != null){
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, msg);
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return "AddEditLanguageFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    /**
     * In add mode it appends the language from the response's DoctorLanguage object to the
     * selected profile, or nothing if that object is absent. In edit mode it copies the submitted
     * name onto the existing language. The refresh flag is set in both cases.
     */
    private void adjustLanguages(RetrofitJSONResponse res, Language l) {
        if (language == null) {
            JSONObject langJson = res.optJSONObject("DoctorLanguage");
            if (langJson != null) {
                // This local variable shadows the field, so the field stays null after adding.
                Language language = new Language(langJson);
                SharedData.getInstance().getSelectedDoctorProfile().getLanguages().add(language);
            }
        } else {
            language.setName(l.getName());
        }
        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditLanguage() {
        AlertUtils.showProgress(getActivity());
        // A new object is sent so the existing language changes only after success; in edit mode
        // it carries the existing id.
        final Language language = new Language();
        if (this.language != null)
            language.setId(this.language.getId());
        language.setName(etLanguage.getText().toString());

        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditLanguage(userId,
                language, new CustomCallback<RetrofitJSONResponse>() {
                    // Progress is dismissed first; a false status shows the server's message
                    // without touching local data.
                    @Override
                    public void onSuccess(RetrofitJSONResponse result) throws Exception {
                        AlertUtils.dismissProgress();
                        if (!result.status())
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                        else {
                            adjustLanguages(result, language);
                            AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Language saved successfully");
                        }
                    }

                    @Override
                    public void onFailure(boolean isNetwork, RetrofitJSONResponse result, Exception error) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }
}
