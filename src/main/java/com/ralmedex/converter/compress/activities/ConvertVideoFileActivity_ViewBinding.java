/*
 * Attaches ConvertVideoFileActivity's fields to views found under a source view, and routes clicks
 * on the save, share and back images to save, idShar and back. The constructor fills the fields
 * and keeps each clickable view so unbind can detach its listener later. unbind nulls everything
 * it set and works once; a second call finds target already null and throws IllegalStateException.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ConvertVideoFileActivity_ViewBinding implements Unbinder {
    public ConvertVideoFileActivity target;
    public View viewImgSave;
    public View viewImgShare;
    /**
     * imgBack has no field in the activity, so this reference is the only way unbind can reach its
     * listener.
     */
    public View viewImgBack;

    @UiThread
    public ConvertVideoFileActivity_ViewBinding(final ConvertVideoFileActivity target, View source) {
        this.target = target;
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.circular_progress = ViewFinder.findRequiredViewAsType(source, R.id.circular_progress, "field 'circular_progress'", CircleProgressBar.class);
        target.txtTitleFormate = ViewFinder.findRequiredViewAsType(source, R.id.txtTitleFormate, "field 'txtTitleFormate'", TextView.class);
        target.txtfileSize = ViewFinder.findRequiredViewAsType(source, R.id.txtfileSize, "field 'txtfileSize'", TextView.class);
        // imgSave needs both a field and a click handler, so the view is looked up once, cast for
        // the field, and kept for unbinding.
        View view = ViewFinder.findRequiredView(source, R.id.imgSave, "field 'imgSave' and method 'save'");
        target.imgSave = ViewFinder.castView(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
        this.viewImgSave = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        target.txtfileName = ViewFinder.findRequiredViewAsType(source, R.id.txtfileName, "field 'txtfileName'", TextView.class);
        target.txtOPExt = ViewFinder.findRequiredViewAsType(source, R.id.txtOPExt, "field 'txtOPExt'", TextView.class);
        target.txtPercentage = ViewFinder.findRequiredViewAsType(source, R.id.txtPercentage, "field 'txtPercentage'", TextView.class);
        View view2 = ViewFinder.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'idShar'");
        target.imgShare = ViewFinder.castView(view2, R.id.imgShare, "field 'imgShare'", ImageView.class);
        this.viewImgShare = view2;
        view2.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.idShar();
            }
        });
        // imgBack is looked up only for its click handler, and no activity field is assigned.
        View view3 = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        this.viewImgBack = view3;
        view3.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first means any later call sees null and reaches the throw below.
        ConvertVideoFileActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.txtScreenTitle = null;
            target.circular_progress = null;
            target.txtTitleFormate = null;
            target.txtfileSize = null;
            target.imgSave = null;
            target.txtfileName = null;
            target.txtOPExt = null;
            target.txtPercentage = null;
            target.imgShare = null;
            // Removing the listeners drops the anonymous ClickListener objects, which hold the
            // captured target activity.
            this.viewImgSave.setOnClickListener(null);
            this.viewImgSave = null;
            this.viewImgShare.setOnClickListener(null);
            this.viewImgShare = null;
            this.viewImgBack.setOnClickListener(null);
            this.viewImgBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
