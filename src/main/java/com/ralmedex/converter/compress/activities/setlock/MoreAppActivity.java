/*
 * Loads the other-apps page into a WebView with JavaScript enabled, and hides the progress layout
 * when a page finishes loading. The back key walks the WebView's history before leaving the
 * screen, while the back icon always closes it.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import unnamed.WebHost;

/**
 * Shows the developer's other apps in a WebView, with a progress view until the page has loaded.
 */
public class MoreAppActivity extends BaseActivity {
    /** The "moreApp" folder of the developer's server, where the feedback form also posts. */
    public static final String MORE_APPS_URL = "https://feedback.example/moreApp/";

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.progressBar)
    public RelativeLayout progressBar;
    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        txtScreenTitle.setText("More Apps");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called after every page load, not only the first; on later pages it just sets
                // GONE again.
                progressBar.setVisibility(View.GONE);
            }
        });
        // The constant is passed through WebHost.url with this activity, and whatever that returns
        // is the address loaded.
        webView.loadUrl(WebHost.url(this, MORE_APPS_URL));
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView first; only when there is no history
        // does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
