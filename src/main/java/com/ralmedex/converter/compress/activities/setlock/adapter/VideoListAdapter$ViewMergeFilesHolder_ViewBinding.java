/*
 * Fills the title, count and folder image fields of a VideoListAdapter row holder from its row
 * view. ButterKnife.bind finds this class by the holder's binary name plus "_ViewBinding" when the
 * holder is created.
 */
package com.ralmedex.converter.compress.activities.setlock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class VideoListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public VideoListAdapter$ViewMergeFilesHolder_ViewBinding(VideoListAdapter.ViewMergeFilesHolder viewMergeFilesHolder, View view) {
        // Each lookup pairs an R id with the widget type the holder field declares. The label
        // identifies the field.
        viewMergeFilesHolder.txtName = ViewFinder.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TextView.class);
        viewMergeFilesHolder.txtListFile = ViewFinder.findRequiredViewAsType(view, R.id.txtListFile, "field 'txtListFile'", TextView.class);
        viewMergeFilesHolder.imgFolder = ViewFinder.findRequiredViewAsType(view, R.id.imgFolder, "field 'imgFolder'", ImageView.class);
    }

    /**
     * The empty unbind leaves the holder's references in place.
     */
    @Override
    public void unbind() {
    }
}
