/*
 * Lets the user find an existing person by first name, last name, email and identity number, and
 * link that person to the current user under a chosen relationship. The Search button validates
 * the inputs and calls searchFamilyMember. That call stores the first match in
 * searchedFamilyMember, shows it through updateUI and reveals the save container. The Save button
 * requires the confirm checkbox and then opens a relationship picker. The picked item comes back
 * through onSuggestionSelected into saveFamilyMember, which reads searchedFamilyMember. A search
 * must therefore succeed before any save. When familyMember is set, the screen is titled for
 * editing and setData prefills the inputs from it.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.GeneralSuggestionItem;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.models.FamilyMember;
import com.jalvitec.app.patient.models.FamilyMemberResponse;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditFamilyMemberFragment extends BaseFragment implements FragmentSuggestionDialog.FragmentSuggestionDialogListener {

    /**
     * ButterKnife.bind in onCreateView fills these fields, so they are null before the view is
     * created.
     */
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_identity_number)
    EditText etIdentityNumber;
    @BindView(R.id.tv_mrn)
    TextView tvMRN;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_identity_number)
    TextView tvIdentityNumber;
    @BindView(R.id.cb_select_member)
    CheckBox cbSelectMember;
    @BindView(R.id.ll_save_family_member)
    LinearLayout contSaveFamilyMember;

    /**
     * Holds the first match from the latest search that returned results. saveFamilyMember reads
     * its id, approval flag and created date.
     */
    FamilyMember searchedFamilyMember;
    /**
     * A non-null value switches the title to edit mode and makes setData prefill the inputs. Null
     * means add mode.
     */
    FamilyMember familyMember;

    @Override
    public String getTitle() {
        return this.familyMember == null ? "Add Family Member" : "Edit Family Member";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_family_member, container, false);
        // Binding has to happen here, before onViewCreated calls setData, because setData writes
        // into these bound EditTexts.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setData();
    }

    /**
     * Copies familyMember's name, email and identity number into the editable inputs. In add mode
     * it returns early and leaves the inputs untouched.
     */
    public void setData() {
        if (familyMember == null) {
            return;
        }

        etFirstName.setText(familyMember.getFirstName());
        etLastName.setText(familyMember.getLastName());
        etEmail.setText(familyMember.getEmail());
        etIdentityNumber.setText(familyMember.getIdentityNumber());
    }

    /**
     * Fills the read-only result labels with a search match. A null argument leaves the labels
     * showing whatever they held before.
     */
    public void updateUI(FamilyMember familyMember) {
        if (familyMember == null)
            return;

        tvName.setText(familyMember.getFullName());
        tvMRN.setText(familyMember.getMrNumber());
        tvIdentityNumber.setText(familyMember.getIdentityNumber());
        tvEmail.setText(familyMember.getEmail());
    }

    /**
     * Save does not send anything here. It only opens the relationship picker, and the network
     * call starts once a relationship is picked. Clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                if (validateSearchFields()) {
                    searchFamilyMember();
                }
                break;
            case R.id.btn_save:
                if (validateSaveFields()) {
                    // The array is wrapped in a new ArrayList because the list from Arrays.asList
                    // is fixed-size, and the remove below would throw
                    // UnsupportedOperationException on it.
                    ArrayList<String> relationArray = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.relation_array)));
                    // Drops the array's first entry, so a four-entry resource offers three
                    // choices.
                    relationArray.remove(0);

                    // Passing this fragment as the listener routes the chosen item back to
                    // onSuggestionSelected.
                    FragmentSuggestionDialog fragmentSuggestionDialog =
                            FragmentSuggestionDialog.newInstance("Select Relationship", GeneralSuggestionItem.getSuggestions(relationArray), true, false, this);
                    // Showing the dialog through the child fragment manager ties its lifetime to
                    // this fragment.
                    fragmentSuggestionDialog.show(getChildFragmentManager());
                }
                break;
        }
    }

    /**
     * All four inputs must be non-empty. The check is isEmpty, not a trim, so a field holding only
     * spaces counts as filled.
     */
    private boolean validateSearchFields() {
        String errorMsg = null;

        if (etFirstName.getText().toString().isEmpty() || etLastName.getText().toString().isEmpty() || etEmail.getText().toString().isEmpty() || etIdentityNumber.getText().toString().isEmpty()) {
            errorMsg = "Kindly fill all fields to continue";
        }

        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        } else
            return true;
    }

    /**
     * Saving is allowed only after the checkbox confirming the shown match is ticked.
     */
    private boolean validateSaveFields() {
        String errorMsg = null;

        if (!cbSelectMember.isChecked()) {
            errorMsg = "Kindly select user to continue";
        }

        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        } else
            return true;
    }

    private void saveEmergencyContactInfo() {
        AlertUtils.showProgress(getActivity());
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        String fName = etFirstName.getText().toString(), lName = etLastName.getText().toString(), email = etEmail.getText().toString(), identityNumber = etIdentityNumber.getText().toString();

        WebServicesHandler.instance.addEditEmergencyContact(userId, null, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                if (response.status() == true)
                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Emergency contact saved successfully");

                else
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
            }

            @Override
            public void onFailure(boolean isFailure, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    public void searchFamilyMember() {
        AlertUtils.showProgress(getActivity());

        String firstName = etFirstName.getText().toString(),
                lastName = etLastName.getText().toString(),
                email = etEmail.getText().toString(),
                identityNumber = etIdentityNumber.getText().toString();

        // The progress indicator shown above is dismissed in both callbacks, so every outcome
        // clears it.
        WebServicesHandler.instance.searchFamilyMember(firstName, lastName, email, identityNumber, new Callback<FamilyMemberResponse>() {
            @Override
            public void onResponse(Call<FamilyMemberResponse> call, Response<FamilyMemberResponse> response) {
                AlertUtils.dismissProgress();

                // When the response has no body (Retrofit gives null for non-2xx replies), nothing
                // on screen changes and no alert appears.
                if (response != null && response.body() != null) {
                    FamilyMemberResponse successResp = response.body();

                    ArrayList<FamilyMember> familyMembers = successResp.getFamilyMembers();
                    // A null or empty list hides the save container and reports that no record was
                    // found.
                    if (familyMembers == null || familyMembers.size() <= 0) {
                        contSaveFamilyMember.setVisibility(View.GONE);
                        AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "No Record Found");
                        return;
                    }

                    // Only the first match is used, and any further matches are ignored. A null
                    // first element hides the save container.
                    searchedFamilyMember = familyMembers.get(0);
                    if (searchedFamilyMember != null) {
                        contSaveFamilyMember.setVisibility(View.VISIBLE);
                        updateUI(searchedFamilyMember);
                    } else {
                        contSaveFamilyMember.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FamilyMemberResponse> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });

    }

    /**
     * Expects searchedFamilyMember to hold a match and the relationship to be the text picked in
     * the dialog.
     */
    public void saveFamilyMember(String relationship) {
        AlertUtils.showProgress(getActivity());

        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        String fmID = searchedFamilyMember.getId();
        boolean isApproved = searchedFamilyMember.isApproved();
        String createdDate = searchedFamilyMember.getCreatedDate();

        WebServicesHandler.instance.saveFamilyMember(userId, fmID, isApproved, createdDate, relationship, new Callback<RetrofitJSONResponse>() {
            @Override
            public void onResponse(Call<RetrofitJSONResponse> call, Response<RetrofitJSONResponse> response) {
                AlertUtils.dismissProgress();

                // Counts as success only when the response exists, has a 2xx code, has a body and
                // that body's status is true. Every other case shows the generic error.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().status()) {
                    // Flags shared state so that another screen knows its data needs reloading.
                    SharedData.getInstance().setRefreshRequired(true);
                    AlertUtils.showAlertForBack(getActivity(), Constants.GarduianAlertTitle, "Family member added successfully");
                } else {
                    AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            }

            @Override
            public void onFailure(Call<RetrofitJSONResponse> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }


    /**
     * The position is ignored. The item's display text is sent as the relationship.
     */
    @Override
    public void onSuggestionSelected(int position, SuggestionListItem listItem) {

        String relationship = listItem.getSuggestionText();
        saveFamilyMember(relationship);
    }

    @Override
    public String getName() {
        return "AddEditFamilyMember";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
