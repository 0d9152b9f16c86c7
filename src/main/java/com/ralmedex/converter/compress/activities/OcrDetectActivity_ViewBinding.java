/*
 * Connects OcrDetectActivity's views by hand. The constructor looks up each required view in
 * source by id and writes it into the matching public field, then attaches a listener that calls
 * imgBack to the back view. unbind reverses this by clearing target first, nulling every field and
 * detaching the listener. The order of those steps allows unbind to run only once.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OcrDetectActivity_ViewBinding implements Unbinder {
    public OcrDetectActivity target;
    /**
     * Kept only so unbind can detach its listener. The activity has no field for this view.
     */
    public View backView;

    @UiThread
    public OcrDetectActivity_ViewBinding(final OcrDetectActivity target, View source) {
        this.target = target;

        View view;
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.imgCopy = ViewFinder.findRequiredViewAsType(source, R.id.imgCopy, "field 'imgCopy'", ImageView.class);
        target.imgTranslate = ViewFinder.findRequiredViewAsType(source, R.id.imgTranslate, "field 'imgTranslate'", ImageView.class);
        target.imgEdt = ViewFinder.findRequiredViewAsType(source, R.id.imgEdt, "field 'imgEdt'", ImageView.class);
        target.imgSave = ViewFinder.findRequiredViewAsType(source, R.id.imgSave, "field 'imgSave'", ImageView.class);
        target.imgShare = ViewFinder.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
        target.edtResult = ViewFinder.findRequiredViewAsType(source, R.id.edtResult, "field 'edtResult'", EditText.class);
        target.imgPreview = ViewFinder.findRequiredViewAsType(source, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
        // The back view is looked up here only to attach the click listener; no activity field
        // receives it.
        view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'imgBack'");
        backView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.imgBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OcrDetectActivity target = this.target;
        // A second call throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtScreenTitle = null;
        target.imgCopy = null;
        target.imgTranslate = null;
        target.imgEdt = null;
        target.imgSave = null;
        target.imgShare = null;
        target.edtResult = null;
        target.imgPreview = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
