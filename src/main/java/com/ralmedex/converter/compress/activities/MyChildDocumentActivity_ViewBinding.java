/*
 * Sets four view fields on MyChildDocumentActivity by id and routes clicks on imgBack to its back
 * method. unbind reverses each of these steps and clears the target. A second unbind call throws
 * IllegalStateException, because the target is already null.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class MyChildDocumentActivity_ViewBinding implements Unbinder {
    public MyChildDocumentActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    public View viewImgBack;

    @UiThread
    public MyChildDocumentActivity_ViewBinding(final MyChildDocumentActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = ViewFinder.findViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txtScreenTitle = ViewFinder.findViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.edtSearch = ViewFinder.findViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.imgGrid = ViewFinder.findViewAsType(source, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
        // imgBack is only looked up for its click handler; the activity has no field for it.
        view = ViewFinder.findView(source, R.id.imgBack, "method 'back'");
        viewImgBack = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyChildDocumentActivity target = this.target;
        // The null check stops a second unbind, and clearing the target first means a later call
        // fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.txtScreenTitle = null;
        target.edtSearch = null;
        target.imgGrid = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
