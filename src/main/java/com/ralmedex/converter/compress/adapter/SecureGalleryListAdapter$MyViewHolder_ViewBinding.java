/*
 * Looks up the three cell views by resource id inside the holder's root view and assigns them to
 * the holder's public fields, so the adapter can fill them later; the text passed with each lookup
 * names the field being filled.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class SecureGalleryListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public SecureGalleryListAdapter$MyViewHolder_ViewBinding(SecureGalleryListAdapter.MyViewHolder myViewHolder, View view) {
        myViewHolder.cellRoot = ViewFinder.findRequiredView(view, R.id.cellRoot, "field 'cellRoot'");
        // The icon and name views are fetched together with their expected class so they can go
        // into typed fields, while cellRoot stays a plain View.
        myViewHolder.imgIcon = ViewFinder.findRequiredViewAsType(view, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
        myViewHolder.txtName = ViewFinder.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
