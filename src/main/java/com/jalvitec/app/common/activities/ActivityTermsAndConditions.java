/*
 * Shows a terms or policy page in a web view and records that the user agreed. Callers launch it
 * through startActivity, whose flags choose the exit path. Checking the box reveals the next
 * button. Pressing it stores an agreement flag for the current user, then either signs the privacy
 * policy and goes back, or signs the agreement and returns the carried index as a result, or
 * restarts at the login screen. The page comes from the intent URL or a fixed privacy-policy path,
 * and the progress bar hides once loading finishes.
 */
package com.jalvitec.app.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.apiInputs.UserIdInput;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.TinyDB;

import im.delight.android.webview.AdvancedWebView;

public class ActivityTermsAndConditions extends AppCompatActivity implements AdvancedWebView.Listener{

    /**
     * The caller's index, returned unchanged in the result. It is -1 when the intent has none.
     */
    int index;
    boolean isFromOtherThanLogin = false;
    boolean isFromSimpleFragmentActivity = false;
    boolean isFromPayments;
    String url, title;
    /**
     * A relative path, appended to the base host when no URL is supplied.
     */
    private String TearmsAndConditionsURL = "/Patient/SignPrivacyPolicyAgreementMobile";

    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.pdf_view)
    AdvancedWebView pdfView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    public static final String IS_FROM_OTHER_THAN_LOGIN = "IS_FROM_OTHER_THAN_LOGIN";
    public static final String IS_FROM_SIMPLE_FRAGMENT_ACTIVITY = "IS_FROM_SIMPLE_FRAGMENT_ACTIVITY";
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_URL = "URL";
    private static final String KEY_IS_FROM_PAYMENTS = "IS_FROM_PAYMENTS";
    public static final String KEY_INDEX = "INDEX";

    private static final int AGREE_TAS_BEFORE_PAYMENTS = 358;


    /**
     * Only payment launches use startActivityForResult, so requestCode matters only then. Only
     * those callers receive RESULT_OK with the index.
     */
    public static void startActivity(Activity context, String title, String url, boolean isFromPayments, boolean isFromOtherThanLogin, boolean isFromSimpleFragmentActivity, int requestCode, int index) {
        Intent intent = new Intent(context, ActivityTermsAndConditions.class);
        intent.putExtra(IS_FROM_OTHER_THAN_LOGIN, isFromOtherThanLogin);
        intent.putExtra(IS_FROM_SIMPLE_FRAGMENT_ACTIVITY, isFromSimpleFragmentActivity);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_IS_FROM_PAYMENTS, isFromPayments);
        intent.putExtra(KEY_INDEX, index);
        if(isFromPayments)
            context.startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        ButterKnife.bind(this);

        // All three flags default to false, so an intent without extras takes the login-screen
        // path in the next-button handler.
        isFromOtherThanLogin = getIntent().getBooleanExtra(IS_FROM_OTHER_THAN_LOGIN, false);
        isFromSimpleFragmentActivity = getIntent().getBooleanExtra(IS_FROM_SIMPLE_FRAGMENT_ACTIVITY, false);
        isFromPayments = getIntent().getBooleanExtra(KEY_IS_FROM_PAYMENTS, false);
        title = getIntent().getStringExtra(KEY_TITLE);
        url = getIntent().getStringExtra(KEY_URL);
        index = getIntent().getIntExtra(KEY_INDEX, -1);

        if (title != null) {
            tvTitle.setText(title);
        }

        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Starts a transition on the root layout so that the following visibility change is
            // animated. It runs only on API 19 and above.
            if (Build.VERSION.SDK_INT >= 19) {
                // Animate the next button appearing or disappearing
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.cl_main_layout));
            }

            // GONE removes the button from the layout, so the next step can be reached only while
            // the box is checked.
            if (isChecked) {
                btnNext.setVisibility(View.VISIBLE);
            } else {
                btnNext.setVisibility(View.GONE);
            }
        });

        btnNext.setOnClickListener(view -> {
            // Opened from registration nobody is logged in yet: there is nothing to sign, go back.
            if (!CacheManager.getInstance().isUserLoggedIn()) { super.onBackPressed(); return; }
            // The key includes the user id, so agreement is stored per user. For example, user 42
            // gets "agree_to_terms_and_conditions user_id:42".
            new TinyDB(this).putBoolean("agree_to_terms_and_conditions user_id:" + CacheManager.getInstance().getCurrentUser().getUserId(), true);
            // This branch is tested first, so when both this flag and isFromPayments are set, the
            // privacy-policy path wins.
            if (isFromOtherThanLogin || isFromSimpleFragmentActivity) {
                SharedData.getInstance().setPrivacyPolicySigned(true);
                // The string user id is parsed to an int. No callback is passed, so the screen
                // closes without waiting for the server.
                WebServicesHandler.instance.signPrivacyPolicy(new UserIdInput(Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId())));
                super.onBackPressed();
            } else if (isFromPayments) {
                SharedData.getInstance().setAgreementSigned(true);
                WebServicesHandler.instance.signAgreement(new UserIdInput(Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId())));
                Intent intent = new Intent();
                // The index goes back to the caller's onActivityResult along with RESULT_OK.
                intent.putExtra(KEY_INDEX, index);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                // Together these flags clear the task, so login becomes the only activity on the
                // back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        pdfView.setListener(this, this);
        // With no URL in the intent, the fixed host plus the privacy-policy path is loaded.
        pdfView.loadUrl(url == null ? "https://app.clinic.example" + TearmsAndConditionsURL : url);
    }

    @Override
    public void onBackPressed() {
        if (isFromPayments) {
            super.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // Hides the progress bar once any page, including a redirect target, reports that it has
        // finished loading.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The remaining listener methods are required by AdvancedWebView.Listener and do nothing here.
     */
    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }
}
