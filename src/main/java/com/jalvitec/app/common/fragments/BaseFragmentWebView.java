/*
 * Builds a web-view screen from fragment_web_view with JavaScript turned on. The progress bar
 * shows from each page start until that page finishes. The subclass's getUrl() value is passed
 * through GenericUtils.getImageUrl and loaded, but only when it is not empty.
 */
package com.jalvitec.app.common.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalvitec.app.R;
import com.jalvitec.app.common.utils.GenericUtils;

/**
 * A screen that shows one page or file in a web view, with a progress bar while it loads.
 * Subclasses say which address; a path relative to the server is made absolute.
 */
public abstract class BaseFragmentWebView extends BaseFragment {

    /**
     * Protected so subclasses can reach the web view; it is null until onCreateView has run.
     */
    protected WebView webView;
    private ProgressBar pbLoading;

    public abstract String getUrl();

    @Override
    public String getName() {
        // Reports the concrete subclass's simple name, not BaseFragmentWebView.
        return getClass().getSimpleName();
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = view.findViewById(R.id.web_view);
        pbLoading = view.findViewById(R.id.pb_loading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }
        });
        // An empty URL loads nothing, so the view stays blank.
        if (!GenericUtils.isStringEmpty(getUrl())) {
            webView.loadUrl(GenericUtils.getImageUrl(getUrl()));
        }
        return view;
    }
}
