/*
 * Shows a patient's past medical history and a form for adding a disease to it. The arguments
 * supply the disease suggestions, the patient id and the existing history list. initView fills the
 * child fragments from them. Each add tap builds a MedicalHistory, posts it for the patient and,
 * on a successful HTTP response, appends it to the shown list.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.DiseaseList;
import com.jalvitec.app.common.models.MedicalHistory;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDiseases extends BaseFragment implements FragmentAddDiseaseItem.FragmentAddNewDiseaseItem {

    FragmentTitleHeader fragmentTitleHeader;
    FragmentRecyclerViewOrderListItem fragmentPastMedicalHistory;
    FragmentAddDiseaseItem fragmentAddDisease;
    ArrayList<MedicalHistory> medicalHistories;
    ArrayList<DiseaseList> diseaseList;
    String patientId;


    public FragmentDiseases() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_diseases, container, false);
        ButterKnife.bind(this, rootView);
        // Without arguments, diseaseList stays null and the loop in initView fails, so the
        // arguments are required.
        if (getArguments() != null) {
            // Unchecked casts: the "disease" and "medicalHistory" arguments must hold lists of
            // these types.
            diseaseList = (ArrayList<DiseaseList>) getArguments().getSerializable("disease");
            patientId = getArguments().getString("patientId");
            medicalHistories = (ArrayList<MedicalHistory>) getArguments().getSerializable("medicalHistory");
        }
        initView();
        return rootView;
    }

    @Override
    public String getName() {
        return "Diseases";
    }

    @Override
    public String getTitle() {
        return "Diseases";
    }

    private void initView() {
        fragmentPastMedicalHistory = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_current_medications_list);
        fragmentTitleHeader = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_current_medications_title);
        fragmentAddDisease = (FragmentAddDiseaseItem) getChildFragmentManager().findFragmentById(R.id.fragment_add_new_disease);
        fragmentAddDisease.setField1Hint("Disease Name");
        // Only each disease's text is offered as a suggestion, in the same order as diseaseList.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < diseaseList.size(); i++) {
            list.add(diseaseList.get(i).getText());
        }
        fragmentAddDisease.setEtSelectField1(list);
        fragmentAddDisease.setField2Hint("Note");
        fragmentAddDisease.setBtnAddNewOrderListItemText("Add Disease");
        fragmentTitleHeader.setTitle("Past Medical History");
        // The list fragment is given the same list object that addDisease later appends to.
        fragmentPastMedicalHistory.setOrderListItems(medicalHistories);

    }

    @Override
    public void onAddOrderListItemBtnTapped(String disease, String note) {
        // Wraps the two form values, a disease name and a note, as a history entry for the request
        // and the local list.
        MedicalHistory medicalHistory = new MedicalHistory();
        medicalHistory.setName(disease);
        medicalHistory.setNotes(note);
        addDisease(medicalHistory);
    }

    /**
     * Sends the patient id from the arguments with the entry's name and notes. The entry object
     * itself is kept for the success handler.
     */
    public void addDisease(MedicalHistory medicalHistory) {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.saveMHPastDiseaseHistory(patientId, medicalHistory.getName(), medicalHistory.getNotes(),new Callback<ArrayList<RetrofitJSONResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<RetrofitJSONResponse>> call, Response<ArrayList<RetrofitJSONResponse>> response) {
                AlertUtils.dismissProgress();
                if (!response.isSuccessful()) {
                    AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    return;
                }
                AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Disease Saved Successfully");
                // Appended only after the server responds with a successful HTTP status. The response
                // body is not checked.
                medicalHistories.add(medicalHistory);
                // The whole list is passed again so the new entry appears at its end.
                fragmentPastMedicalHistory.setOrderListItems(medicalHistories);
                // The input is reset only on a successful response. After a failure the typed values
                // stay so they can be retried.
                fragmentAddDisease.reset();
            }

            @Override
            public void onFailure(Call<ArrayList<RetrofitJSONResponse>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
