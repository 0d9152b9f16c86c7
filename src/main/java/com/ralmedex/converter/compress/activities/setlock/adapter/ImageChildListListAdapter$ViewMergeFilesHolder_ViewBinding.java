/*
 * Fills the three image fields of an ImageChildListListAdapter row holder from its row view.
 * ButterKnife.bind selects this class through the holder's binary name plus "_ViewBinding", so the
 * two names must stay in step.
 */
package com.ralmedex.converter.compress.activities.setlock.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ImageChildListListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public ImageChildListListAdapter$ViewMergeFilesHolder_ViewBinding(ImageChildListListAdapter.ViewMergeFilesHolder viewMergeFilesHolder, View view) {
        // Each field is located by its R id and typed as ImageView. The label string names the
        // field the lookup fills.
        viewMergeFilesHolder.imgFile = ViewFinder.findRequiredViewAsType(view, R.id.imgFile, "field 'imgFile'", ImageView.class);
        viewMergeFilesHolder.imgPlace = ViewFinder.findRequiredViewAsType(view, R.id.imgPlace, "field 'imgPlace'", ImageView.class);
        viewMergeFilesHolder.imgChecked = ViewFinder.findRequiredViewAsType(view, R.id.imgChecked, "field 'imgChecked'", ImageView.class);
    }

    /**
     * unbind is empty, so view references remain on the holder.
     */
    @Override
    public void unbind() {
    }
}
