/*
 * Shows the privacy policy page in a WebView, with JavaScript, window opening by script and DOM
 * storage enabled. Before loading, the URL is passed through WebHost.url together with this
 * activity. Content debugging is turned on only when the app is built as debuggable. Back press
 * first steps back through the WebView history, and leaves the screen only when the WebView is
 * unfocused or has no earlier page.
 */
package com.ralmedex.converter.compress.activities;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;

import unnamed.Logger4;
import unnamed.PrivacyWebViewClient;
import unnamed.WebHost;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.activity_main_webview)
    public WebView activity_main_webview;
    public boolean isReady = true;
    public boolean isLoading = false;
    /**
     * The default address. onCreate replaces it with the value returned by WebHost.url.
     */
    public String privacyUrl = "https://privacy.example/privacy_policy.html";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        txtScreenTitle.setText(R.string.privacy);
        privacyUrl = WebHost.url(this, privacyUrl);
        activity_main_webview.getSettings().setJavaScriptEnabled(true);
        activity_main_webview.loadUrl(privacyUrl);
        activity_main_webview.getSettings().setJavaScriptEnabled(true);
        activity_main_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // An exception from this load is ignored, so the settings and clients below are still
        // applied.
        try {
            activity_main_webview.loadUrl(privacyUrl);
        } catch (Exception ignored) { }

        activity_main_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        activity_main_webview.getSettings().setDomStorageEnabled(true);
        activity_main_webview.getSettings().setLoadWithOverviewMode(true);


        activity_main_webview.setWebChromeClient(new WebChromeClient());
        // The flag test limits remote inspection of web content to debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
            WebView.setWebContentsDebuggingEnabled(true);
        }

        activity_main_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The page client is built with this activity, so it can act on the screen while pages
        // load.
        activity_main_webview.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.onScreenExit(this);
    }

    @Override
    public void onBackPressed() {
        // Both checks are needed: history navigation happens only while the WebView has focus and
        // can go back. Otherwise the exit is logged and the activity closes normally.
        if (activity_main_webview.isFocused() && activity_main_webview.canGoBack()) {
            activity_main_webview.goBack();
        } else {
            Logger4.onScreenExit(this);
            super.onBackPressed();
        }
    }
}
