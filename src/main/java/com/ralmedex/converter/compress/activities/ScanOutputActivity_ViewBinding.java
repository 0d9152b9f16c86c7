/*
 * Binds ScanOutputActivity's layout views by ID into its public fields and routes imgBack clicks
 * to back(). unbind reverses all of this and can succeed only once per binding.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ScanOutputActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and then set to null, which is how a second unbind is detected.
     */
    public ScanOutputActivity target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    public View imgBackView;

    @UiThread
    public ScanOutputActivity_ViewBinding(final ScanOutputActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup passes a description naming the field it fills, together with the expected
        // view class.
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.scannedImageView = ViewFinder.findRequiredViewAsType(source, R.id.scannedImage, "field 'scannedImageView'", ImageView.class);
        target.cameraButton = ViewFinder.findRequiredViewAsType(source, R.id.cameraButton, "field 'cameraButton'", LinearLayout.class);
        target.mediaButton = ViewFinder.findRequiredViewAsType(source, R.id.mediaButton, "field 'mediaButton'", LinearLayout.class);
        target.imgSave = ViewFinder.findRequiredViewAsType(source, R.id.imgSave, "field 'imgSave'", ImageView.class);
        target.recyclerImage = ViewFinder.findRequiredViewAsType(source, R.id.recyclerImage, "field 'recyclerImage'", RecyclerView.class);
        target.llBottom = ViewFinder.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        target.fab = ViewFinder.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.fabCamera = ViewFinder.findRequiredViewAsType(source, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
        target.fabGallery = ViewFinder.findRequiredViewAsType(source, R.id.fabGallery, "field 'fabGallery'", FloatingActionButton.class);
        // This view only gets a listener; no field on the activity is assigned.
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
        // target is read into a local and the field cleared first, so a repeated call finds null
        // and throws IllegalStateException.
        ScanOutputActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding.
        target.txtScreenTitle = null;
        target.scannedImageView = null;
        target.cameraButton = null;
        target.mediaButton = null;
        target.imgSave = null;
        target.recyclerImage = null;
        target.llBottom = null;
        target.fab = null;
        target.fabCamera = null;
        target.fabGallery = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
