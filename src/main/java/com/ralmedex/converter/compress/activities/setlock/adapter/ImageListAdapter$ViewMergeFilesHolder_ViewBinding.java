/*
 * Fills the four widget fields of an ImageListAdapter row holder from its row view.
 * ButterKnife.bind in the holder constructor locates this class by the holder's binary name plus
 * "_ViewBinding".
 */
package com.ralmedex.converter.compress.activities.setlock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ImageListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public ImageListAdapter$ViewMergeFilesHolder_ViewBinding(ImageListAdapter.ViewMergeFilesHolder viewMergeFilesHolder, View view) {
        // Each field is found by its layout id and typed to the TextView or ImageView class the
        // holder declares. The label string tells which field is being filled.
        viewMergeFilesHolder.txtName = ViewFinder.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TextView.class);
        viewMergeFilesHolder.txtListFile = ViewFinder.findRequiredViewAsType(view, R.id.txtListFile, "field 'txtListFile'", TextView.class);
        viewMergeFilesHolder.imgFolder = ViewFinder.findRequiredViewAsType(view, R.id.imgFolder, "field 'imgFolder'", ImageView.class);
        viewMergeFilesHolder.imgPlace = ViewFinder.findRequiredViewAsType(view, R.id.imgPlace, "field 'imgPlace'", ImageView.class);
    }

    /**
     * The empty unbind leaves all four fields set.
     */
    @Override
    public void unbind() {
    }
}
