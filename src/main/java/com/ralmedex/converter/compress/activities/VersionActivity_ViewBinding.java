/*
 * Binds VersionActivity to its layout. The constructor fills the title, version-name and
 * progress-card fields and sends clicks on the check-update and back views to txtCheckUpdate and
 * back. The two clicked views are kept here so unbind can remove their listeners. unbind also
 * nulls the three activity fields and throws if it is called again.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class VersionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a repeat call is detected.
     */
    public VersionActivity target;
    public View backView;
    public View checkUpdateView;

    @UiThread
    public VersionActivity_ViewBinding(final VersionActivity targets, View source) {
        this.target = targets;
        targets.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        targets.txtVersionName = ViewFinder.findRequiredViewAsType(source, R.id.txtVersionName, "field 'txtVersionName'", TextView.class);
        targets.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CardView.class);
        // Only clicked and never stored on the activity, so the view is kept in checkUpdateView
        // for unbind.
        View view = ViewFinder.findRequiredView(source, R.id.txtCheckUpdate, "method 'txtCheckUpdate'");
        this.checkUpdateView = view;
        view.setOnClickListener(new ClickListener() {
            @Override // unnamed.ClickListener
            public void doClick(View view1) {
                targets.txtCheckUpdate();
            }
        });
        View view1 = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        this.backView = view1;
        view1.setOnClickListener(new ClickListener() {
            @Override // unnamed.ClickListener
            public void doClick(View view2) {
                targets.back();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VersionActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            // After these fields are nulled, no activity code should touch them; the listeners are
            // removed below, so clicks no longer reach txtCheckUpdate.
            target2.txtScreenTitle = null;
            target2.txtVersionName = null;
            target2.progressBar = null;
            this.checkUpdateView.setOnClickListener(null);
            this.checkUpdateView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
