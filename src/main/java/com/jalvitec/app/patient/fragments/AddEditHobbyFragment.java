/*
 * Adds or edits one hobby entry of the selected patient profile. The constructor takes the
 * selected hobby from SharedData, and null means add mode. Saving checks that the name is filled,
 * builds a separate Hobby carrying the existing id when editing, and posts it for the current
 * user. On success, adjustHobbies either appends the hobby the server returns to the profile's
 * hobby list or copies the new name onto the shared hobby. It then flags a refresh.
 */
package com.jalvitec.app.patient.fragments;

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
import com.jalvitec.app.patient.models.Hobby;

import org.json.JSONObject;

public class AddEditHobbyFragment extends BaseFragment {

    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Read once when the fragment is constructed. A later change to the selection in SharedData
     * does not reach this field, while the object itself stays shared with SharedData.
     */
    private Hobby hobby;

    /**
     * The selection must already be set in SharedData when this fragment is instantiated.
     */
    public AddEditHobbyFragment() {
        this.hobby = SharedData.getInstance().getSelectedHobby();
    }

    @Override
    public String getTitle() {
        return hobby == null ? "Add Hobby History" : "Edit Hobby History";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_hobby, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    /**
     * Prefills the name input in edit mode only.
     */
    private void setData() {
        if (hobby == null) {
            return;
        }
        etName.setText(hobby.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (validateFields()) {
                    addEditHobby();
                }
                break;
        }
    }

    /**
     * The name is the only required input. A value of spaces alone passes because the check is
     * isEmpty.
     */
    private boolean validateFields() {
        String errorMsg = null;
        if (etName.getText().toString().isEmpty()) {
            errorMsg = "Kindly fill all fields to continue";
        }


        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        } else
            return true;
    }

    /**
     * Runs only after the server reports success. The branch tests the field this.hobby, not the
     * parameter. In add mode a missing "PatientHobbiesHistory" object leaves the list unchanged,
     * but the refresh flag is still set. In edit mode the shared object is updated in place, so
     * any list holding it shows the new name.
     */
    private void adjustHobbies(RetrofitJSONResponse retrofitJSONResponse, Hobby hobby) {

        if (this.hobby == null) {
            JSONObject hobbyObj = retrofitJSONResponse.optJSONObject("PatientHobbiesHistory");
            if (hobbyObj != null) {
                Hobby hobbyObject = new Hobby(hobbyObj);
                SharedData.getInstance().getSelectedPatientProfile().getHobbies().add(hobbyObject);
            }
        } else {

            this.hobby.setName(hobby.getName());

        }

        SharedData.getInstance().setRefreshRequired(true);
    }


    private void addEditHobby() {
        AlertUtils.showProgress(getActivity());

        // A separate object keeps the shared hobby unchanged until the server confirms the save.
        // An id is set only in edit mode.
        final Hobby toCreateHobby = new Hobby();
        if (hobby != null) {
            toCreateHobby.setId(hobby.getId());
        }
        toCreateHobby.setName(etName.getText().toString());

        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditHobby(userId, toCreateHobby, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                if (response.status() == true) {
                    adjustHobbies(response, toCreateHobby);
                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Hobby history saved successfully");
                } else
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
            }

            @Override
            public void onFailure(boolean isFailure, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddEditHobbyFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
