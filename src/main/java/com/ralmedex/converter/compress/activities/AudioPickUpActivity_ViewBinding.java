/*
 * Connects an AudioPickUpActivity to the views under a given root. The constructor looks up each
 * required view by id and stores it in the matching activity field, then makes the back view call
 * back() when clicked. unbind() reverses every assignment and detaches that listener.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Assigns the activity's view fields and wires the back button to back(). unbind() undoes both.
 */
public class AudioPickUpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated call is recognised.
     */
    public AudioPickUpActivity target;
    public View backView;

    @UiThread
    public AudioPickUpActivity_ViewBinding(AudioPickUpActivity target, View source) {
        this.target = target;
        // Each description string names the activity field that the view is meant to fill.
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.imgFolderRecycler = ViewFinder.findRequiredViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
        target.swipRefresh = ViewFinder.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
        target.imgGrid = ViewFinder.findRequiredViewAsType(source, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
        target.edtSearch = ViewFinder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.txtNoItem = ViewFinder.findRequiredViewAsType(source, R.id.txtNoItem, "field 'txtNoItem'", TextView.class);
        // imgBack has no field on the activity. Its view is kept here only so unbind() can detach
        // the listener.
        this.backView = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        // The listener captures the constructor's target parameter, so it keeps calling back() on
        // that activity until unbind() removes it.
        this.backView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AudioPickUpActivity bound = this.target;
        // A second unbind() call returns here and does nothing.
        if (bound == null) {
            return;
        }
        // Every reference is cleared so the binding holds no views or activity after unbinding.
        this.target = null;
        bound.txtScreenTitle = null;
        bound.imgFolderRecycler = null;
        bound.swipRefresh = null;
        bound.imgGrid = null;
        bound.edtSearch = null;
        bound.txtNoItem = null;
        // Detaching the listener drops the route from the view back to the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }

}
