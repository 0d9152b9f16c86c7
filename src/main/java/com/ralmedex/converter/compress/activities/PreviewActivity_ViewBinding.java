/*
 * Fills the recycler view and title fields of a PreviewActivity from a root view and routes
 * imgBack clicks to back(). unbind() clears these again and can succeed only once.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PreviewActivity_ViewBinding implements Unbinder {
    public PreviewActivity target;

    /**
     * Kept so unbind() can remove the click listener from the back view.
     */
    public View imgBackView;

    @UiThread
    public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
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
        PreviewActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.txtScreenTitle = null;

        // Removing the listener drops the anonymous class, which holds the activity, from the
        // view.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
