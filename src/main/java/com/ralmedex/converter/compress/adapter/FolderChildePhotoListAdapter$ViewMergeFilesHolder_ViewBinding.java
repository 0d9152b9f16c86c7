/*
 * Copies the four views of a photo-list row into the holder's fields. Each one is looked up in the
 * inflated row by its resource id and expected view class through ViewFinder.findViewAsType, with
 * a field description string passed along.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class FolderChildePhotoListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public FolderChildePhotoListAdapter$ViewMergeFilesHolder_ViewBinding(FolderChildePhotoListAdapter.ViewMergeFilesHolder target, View source) {
        target.txtName = ViewFinder.findViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.imgFile = ViewFinder.findViewAsType(source, R.id.imgFile, "field 'imgFile'", ImageView.class);
        target.imgPlay = ViewFinder.findViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        target.imgPlace = ViewFinder.findViewAsType(source, R.id.imgPlace, "field 'imgPlace'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the holder keeps its view references after unbind is called.
     */
    public void unbind() {
    }
}
