/*
 * Shows a list of screening questions fetched from the web service and collects the user's yes/no
 * answers through the adapter's check callback. On Next it stores the answers in shared data and
 * opens the subscription step. The adapter is created empty in onCreateView and filled when the
 * request returns. Answers accumulate in answeredQuestions, one entry per question id, each
 * stamped with the current user's id. Next requires exactly three answers and marks the patient
 * chronic when any of them is yes.
 */
package com.jalvitec.app.patient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.listeners.OnMedicalScreeningCheckListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.adapters.MedicalScreeningAdapter;
import com.jalvitec.app.patient.models.ScreeningQuestionnaire;
import com.jalvitec.app.patient.models.ScreeningQuestionnaireResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPatientMedicalScreeningFragment extends BaseFragment implements OnMedicalScreeningCheckListener {
    @BindView(R.id.rv_notification)
    RecyclerView rvInvoices;

    @BindView(R.id.tv_no_data)
    TextView tvNoRecords;


    /**
     * Handed to the adapter as its initial, empty list; the fetched questions are passed to the
     * adapter directly instead.
     */
    ArrayList<ScreeningQuestionnaire> screeningQuestionnaires = new ArrayList<>();
    /**
     * Holds the latest answer per question id and is replaced entry by entry on each check change;
     * Next compares its size against three.
     */
    ArrayList<ScreeningQuestionnaire> answeredQuestions = new ArrayList<>();

    MedicalScreeningAdapter medicalScreeningAdapter;
    String errorMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_patient_medical_screening, container, false);
        ButterKnife.bind(this, view);
        initializeShimmer(view);
        // Must run before loadData so the adapter exists when the response callback calls
        // setQuestionnaire on it.
        initHelper();
        loadData();

        return view;

    }

    private void initHelper() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rvInvoices.setLayoutManager(layoutManager);

        medicalScreeningAdapter = new MedicalScreeningAdapter(tvNoRecords, this);
        rvInvoices.setAdapter(medicalScreeningAdapter);
        medicalScreeningAdapter.setQuestionnaire(screeningQuestionnaires);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Exactly three distinct answered questions are required; anything else shows an
                // error alert and stays on this screen.
                if (answeredQuestions.size() != 3) {
                    errorMsg = "Please answer all the questions to proceed";
                    AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
                } else {

                    // count "yes" answers, stopping once more than one is found
                    int count = 0;
                    for (ScreeningQuestionnaire questionnaire : answeredQuestions) {
                        if (questionnaire.isAnswer()) {
                            count++;
                            if (count > 1) {
                                break;
                            }
                        }
                    }
                    // Only "at least one yes" matters, so the loop may stop early. Answers yes,
                    // no, yes stop at count 2 and set chronic true; all no leaves count 0 and sets
                    // it false.
                    if (count > 0)
                        SharedData.getInstance().setChronic(true);
                    else
                        SharedData.getInstance().setChronic(false);

                    SharedData.getInstance().setScreeningQuestionnaires(answeredQuestions);
                    Intent intent = new Intent(getActivity(), SimpleFragmentActivity.class);
                    // The next fragment is chosen by passing its enum ordinal under "FragmentId"
                    // to the shared host activity.
                    intent.putExtra("FragmentId", Constants.Fragment.FragmentSubscriptionOne.ordinal());
                    startActivity(intent, null);
                }
                break;
        }
    }


    public void loadData() {
        startShimmerAnimation();
        CacheManager.getInstance().getCurrentUser();
        WebServicesHandler.instance.getQuestionnaires(new Callback<ScreeningQuestionnaireResponse>() {
            @Override
            public void onResponse(Call<ScreeningQuestionnaireResponse> call, Response<ScreeningQuestionnaireResponse> response) {
                stopShimmerAnimation();
                ScreeningQuestionnaireResponse questionnaireResponse = response.body();
                ArrayList<ScreeningQuestionnaire> questionnaires = new ArrayList<>();
                // Retrofit gives a null body for a non-success response, so the adapter then gets
                // an empty list instead of keeping old rows.
                if (questionnaireResponse != null)
                    questionnaires = questionnaireResponse.getScreeningQuestionnaire();

                medicalScreeningAdapter.setQuestionnaire(questionnaires);
            }

            @Override
            public void onFailure(Call<ScreeningQuestionnaireResponse> call, Throwable t) {
                // On a network or conversion failure the shimmer is stopped so the list area does
                // not stay in its loading state, then a generic alert is shown.
                stopShimmerAnimation();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddPatientPersonalInfo";
    }

    @Override
    public String getTitle() {
        return "Questionnaire";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onMedicalScreeningCheckChanged(ScreeningQuestionnaire screeningQuestionnaire) {
        // Drops an earlier answer for the same question id so toggling keeps one entry. The break
        // is required, because iterating on after remove inside a for-each would throw.
        for (ScreeningQuestionnaire questionnaire : answeredQuestions) {
            if (questionnaire.getId().equals(screeningQuestionnaire.getId())) {
                answeredQuestions.remove(questionnaire);
                break;
            }
        }

        // Each answer is tagged with the cached user's id, so a current user must be present when
        // a check changes.
        screeningQuestionnaire.setPatientProfileId(CacheManager.getInstance().getCurrentUser().getUserId());
        answeredQuestions.add(screeningQuestionnaire);
    }
}
