/*
 * Connects PatterLockScreenActivity's views by hand. The constructor writes the required lock view
 * and two text views into the activity's public fields, and attaches a listener that calls back to
 * the imgBack view. unbind clears target, nulls those fields and detaches the listener.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;
import com.reginald.patternlockview.PatternLockView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PatterLockScreenActivity_ViewBinding implements Unbinder {
    public PatterLockScreenActivity target;
    /**
     * Kept only so unbind can remove the listener, since no activity field holds the back view.
     */
    public View backView;

    @UiThread
    public PatterLockScreenActivity_ViewBinding(final PatterLockScreenActivity target, final View source) {
        this.target = target;

        View view;
        target.lockView = ViewFinder.findRequiredViewAsType(source, R.id.lockView, "field 'lockView'", PatternLockView.class);
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.txtPattern = ViewFinder.findRequiredViewAsType(source, R.id.txtPattern, "field 'txtPattern'", TextView.class);
        // The description string names the method this view triggers.
        View source1 = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        view = source1;
        backView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatterLockScreenActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw here instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lockView = null;
        target.txtScreenTitle = null;
        target.txtPattern = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
