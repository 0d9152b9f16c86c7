/*
 * Binds SecureGalleryActivity's title and recycler views by ID into its fields and routes imgBack
 * clicks to back(). unbind clears these fields and the listener and throws if it is called a
 * second time.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class SecureGalleryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used to detect a repeated call.
     */
    public SecureGalleryActivity target;

    /**
     * Held so unbind can remove the click listener set in the constructor.
     */
    public View imgBackView;

    @UiThread
    public SecureGalleryActivity_ViewBinding(final SecureGalleryActivity target, View source) {
        this.target = target;

        View view;
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        imgBackView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views are, so a second call sees null and throws
        // IllegalStateException.
        SecureGalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtScreenTitle = null;
        target.recyclerView = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
