/*
 * Shows forum questions in a list, reloads them from the server on every resume, and narrows them
 * locally as the user types in the search box. loadData starts the shimmer and requests all
 * forums. It keeps the parsed result in forumQuestions, hands it to QuestionsAdapter, then sends
 * two notification-status updates. Search filtering always reads forumQuestions, so it works on
 * the last full server list, not on what the adapter shows. Tapping a question opens its comments
 * screen with the question in a bundle, and the post button opens the posting screen.
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.QuestionsAdapter;
import com.jalvitec.app.common.listeners.OnChatItemClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.ForumQuestion;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.NetworkResponseParser;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The fragment is its own listener for list taps, the post button and search text. A subclass that
 * overrides isPublic() switches the load query, the post screen's flag and both notification
 * updates together.
 */
public class ForumFragment extends BaseFragment implements OnChatItemClickListener, View.OnClickListener, TextWatcher {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private QuestionsAdapter questionsAdapter;
    /**
     * Holds the last full list from the server. It starts empty, so a search typed before the
     * first load finishes shows no rows.
     */
    private List<ForumQuestion> forumQuestions = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    @BindView(R.id.rv_forum)
    RecyclerView rvForum;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.tv_icon_plus)
    TextView tvIconPlus;
    @BindView(R.id.btn_post_question)
    RelativeLayout bPostQuestion;
    @BindView(R.id.et_search)
    EditText etSearch;

    public ForumFragment() {
    }

    /**
     * Puts both strings in the arguments bundle so onCreate can read them back, including when the
     * system recreates the fragment from its arguments.
     */
    public static ForumFragment newInstance(String param1, String param2) {
        ForumFragment fragment = new ForumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public String getName() {
        return "ForumFragment";
    }

    /** True for the public forum; QuestionsFragment lists the user's private questions instead. */
    protected boolean isPublic() {
        return true;
    }

    @Override
    public String getTitle() {
        return "Forum";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading shimmer while the screen is hidden; loadData starts it again on the
        // next resume.
        stopShimmerAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum, container, false);
        // Binding must come first because initializeShimmer and initHelper both use the bound
        // views.
        ButterKnife.bind(this, view);
        initializeShimmer(view);
        initHelper();
        return view;
    }

    @Override
    public void onCommentReceived(ForumComment forumComment) {

    }

    public void initHelper() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvForum.setLayoutManager(manager);
        // The adapter receives the empty-state label and this fragment, which gets its item
        // clicks.
        questionsAdapter = new QuestionsAdapter(getActivity(), tvNoRecords, this);
        rvForum.setAdapter(questionsAdapter);
        bPostQuestion.setVisibility(View.VISIBLE);
        // The plus label draws its text in the FontAwesome face loaded from assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "FontAwesome.ttf");
        tvIconPlus.setTypeface(typeface);
        bPostQuestion.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
    }

    @Override
    public void onChatItemClick(int position) {

        ForumQuestion selectedQuestions = questionsAdapter.getItem(position);
        // If the adapter has no question at that position, nothing opens.
        if (selectedQuestions == null)
            return;
        Bundle bundle = new Bundle();
        // The ForumQuestion travels as a Serializable extra under the key FORUM_QUESTION.
        bundle.putSerializable("FORUM_QUESTION", selectedQuestions);
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.ForumCommentsFragment, bundle);
    }

    @Override
    public void onChatItemFileClic(int position) {

    }

    @Override
    public void onResume() {
            // Because loading happens on every resume, the list refreshes when the user comes back
            // from posting a question or from a comments screen.
            loadData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_post_question) {
            // Clears the shared speciality and marks the post as public (private on the Questions
            // screen) before the post screen opens. ForumPostQuestionFragment reads both values in its constructor, so they must
            // be set before the screen starts.
            SharedData.getInstance().setSelectedSpeciality(null);
            SharedData.getInstance().setPublic(isPublic());
            // The context is cast to BaseActivity, so the host must be one; the screen to show is
            // passed as the ordinal of its Constants.Fragment entry.
            Intent intent = new Intent(context, SimpleFragmentActivity.class);
            intent.putExtra("FragmentId", Constants.Fragment.ForumPostQuestionFragment.ordinal());
            ((BaseActivity) context).startActivity(intent, true);
        }
    }


    private void loadData() {
        startShimmerAnimation();
        // The first argument is null for the public forum and the current user's login id
        // otherwise; the second is the text "true" or "false". Both come from isPublic(), so a
        // subclass gets its own query.
        WebServicesHandler.instance.getAllForums(isPublic() ? null : CacheManager.getInstance().getCurrentUser().getLoginId(),
                String.valueOf(isPublic()), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                stopShimmerAnimation();
                // Resetting before the status check means a response with status false, or one
                // without QuestionInfoList, leaves an empty list. The adapter is then cleared
                // rather than keeping the old questions.
                forumQuestions = new ArrayList<>();

                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle,
                            response.message());
                } else {
                    JSONArray questionsArr = response.getJSONArray("QuestionInfoList");

                    if (questionsArr != null) {
                        forumQuestions = NetworkResponseParser.getAllForums(questionsArr);
                    }
                }

                // The adapter always receives the full list here, whatever text is in the search
                // box at that moment.
                questionsAdapter.setQuestions(forumQuestions);
                // Both notification updates run only after a response reaches onSuccess; a failed
                // request skips them.
                updateDoctorCommentsNotificationStatus();
                updatePatientCommentsNotificationStatus();
            }

            @Override
            public void onFailure(boolean canceled, RetrofitJSONResponse response, Exception error) {
                // On failure, forumQuestions and the adapter keep whatever they held before this
                // load.
                stopShimmerAnimation();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search text and each question are both lowercased, so the match is a
                // case-insensitive substring test: "FEVER" finds "high fever at night". An empty
                // search matches every question and restores the full list.
                String searchString = etSearch.getText().toString().toLowerCase();

        List<ForumQuestion> filteredQuestionsList = new ArrayList<>();

        for (ForumQuestion question : forumQuestions) {
            if (question.getQuestion().toLowerCase().contains(searchString)) {
                filteredQuestionsList.add(question);
            }
        }

        questionsAdapter.setQuestions(filteredQuestionsList);
    }
    public void updateDoctorCommentsNotificationStatus(){
        String loggedInUserId = CacheManager.getInstance().getCurrentUser().getUserId();
        // Any user type other than Doctor is sent as "patient".
        String loggedInUserType = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor ?
                "doctor": "patient";

        // Sends the DoctorForumComments status for this user and forum type; neither the response
        // nor a failure changes the screen.
        WebServicesHandler.instance.updateNotificationStatus(loggedInUserId, loggedInUserType, "DoctorForumComments", isPublic(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                boolean successOccured = response.status();
            }

            @Override
            public void onFailure(boolean canceled, RetrofitJSONResponse response, Exception error) {

            }
        });
    }
    public void updatePatientCommentsNotificationStatus(){
        String loggedInUserId = CacheManager.getInstance().getCurrentUser().getUserId();
        String loggedInUserType = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor ?
                "doctor": "patient";

        // The same update for the PatientForumComments category, with the same user id, type and
        // isPublic() flag.
        WebServicesHandler.instance.updateNotificationStatus(loggedInUserId, loggedInUserType, "PatientForumComments", isPublic(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                boolean successOccured = response.status();
            }

            @Override
            public void onFailure(boolean canceled, RetrofitJSONResponse response, Exception error) {

            }
        });
    }
}
