/*
 * Fills the four annotated view fields of a PinLockScreenActivity from a root view and routes
 * clicks on imgBack and btnDelete to its back() and delete() methods. unbind() undoes this by
 * nulling the fields and detaching both listeners. It can succeed only once per binding instance.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PinLockScreenActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind() sets it to null and uses that to detect a second call.
     */
    public PinLockScreenActivity target;

    /**
     * Kept only so unbind() can remove the click listeners that were installed on these views.
     */
    public View imgBackView;
    public View btnDeleteView;

    @UiThread
    public PinLockScreenActivity_ViewBinding(final PinLockScreenActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the view to exist in the layout with a matching type. The quoted
        // text names the field or method the lookup serves.
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.txtPattern = ViewFinder.findRequiredViewAsType(source, R.id.txtPattern, "field 'txtPattern'", TextView.class);
        target.passcodeView = ViewFinder.findRequiredViewAsType(source, R.id.passcodeView, "field 'passcodeView'", PasscodeView.class);
        target.passcodeIndicator = ViewFinder.findRequiredViewAsType(source, R.id.passcodeIndicator, "field 'passcodeIndicator'", PasscodeIndicator.class);
        view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        imgBackView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.btnDelete, "method 'delete'");
        btnDeleteView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    public void unbind() {
        PinLockScreenActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtScreenTitle = null;
        target.txtPattern = null;
        target.passcodeView = null;
        target.passcodeIndicator = null;

        // Clearing the listeners drops the anonymous classes, which hold a reference to the
        // activity, from the views.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
