/*
 * Connects CropImageActivity's four view fields to their layout views and routes clicks from seven
 * views to the activity's handlers. The constructor looks each view up in source by id through
 * ViewFinder. It keeps each clickable view in a field, so unbind can drop the reference later. For
 * every clickable view it installs a ClickListener that calls the matching method on target.
 * unbind can succeed only once: it clears the target's view fields and its own references, and a
 * second call throws IllegalStateException.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CropImageActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    public CropImageActivity target;

    /**
     * Clickable views are held here only so unbind has something to release.
     */
    public View cropButtonView;
    public View imgRightView;
    public View skipView;
    public View backView;
    public View rotateButtonView;
    public View nextImageView;
    public View previousImageView;

    @UiThread
    public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
        this.target = target;

        target.mImageCount = ViewFinder.findRequiredViewAsType(source, R.id.imagecount, "field 'mImageCount'", TextView.class);
        target.mCropImageView = ViewFinder.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);

        // The crop button is both a field and a click target. One lookup followed by castView
        // serves both uses.
        View view = ViewFinder.findRequiredView(source, R.id.cropButton, "field 'cropImageButton' and method 'cropButtonClicked'");
        target.cropImageButton = ViewFinder.castView(view, R.id.cropButton, "field 'cropImageButton'", TextView.class);
        cropButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.cropButtonClicked();
            }
        });

        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);

        // imgRight has no field in the activity, only the right() handler, which crops and then
        // returns the results.
        view = ViewFinder.findRequiredView(source, R.id.imgRight, "method 'right'");
        imgRightView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.right();
            }
        });

        // Skip, back, rotate, next and previous follow the same pattern: find the view by id, keep
        // it, and forward clicks to one handler.
        view = ViewFinder.findRequiredView(source, R.id.txtSkip, "method 'skip'");
        skipView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.skip();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        backView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.rotateButton, "method 'rotateButtonClicked'");
        rotateButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.rotateButtonClicked();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.nextimageButton, "method 'nextImageClicked'");
        nextImageView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.nextImageClicked();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.previousImageButton, "method 'prevImgBtnClicked'");
        previousImageView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.prevImgBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CropImageActivity target = this.target;
        // Reading the field into a local and nulling it first means any later call sees null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's views are nulled so the activity no longer refers to them after unbinding.
        target.mImageCount = null;
        target.mCropImageView = null;
        target.cropImageButton = null;
        target.txtScreenTitle = null;

        // Only this object's references are dropped. The click listeners stay set on the views.
        cropButtonView = null;
        imgRightView = null;
        skipView = null;
        backView = null;
        rotateButtonView = null;
        nextImageView = null;
        previousImageView = null;
    }
}
