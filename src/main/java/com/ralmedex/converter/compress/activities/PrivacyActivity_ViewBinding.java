/*
 * Fills the title and WebView fields of a PrivacyActivity from a root view and routes imgBack
 * clicks to back(). unbind() clears these again and can succeed only once.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity target;

    /**
     * Kept so unbind() can remove the click listener from the back view.
     */
    public View imgBackView;

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.activity_main_webview = ViewFinder.findRequiredViewAsType(source, R.id.activity_main_webview, "field 'activity_main_webview'", WebView.class);
        view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        imgBackView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    public void unbind() {
        PrivacyActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtScreenTitle = null;
        target.activity_main_webview = null;

        // Removing the listener drops the anonymous class, which holds the activity, from the
        // view.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
