/*
 * Fills the thumbnail, name and size views of FolderChildeFilesListAdapter.ViewMergeFilesHolder
 * from an item view. It looks up each view by id through ViewFinder with its expected view class.
 * unbind leaves the fields set.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class FolderChildeFilesListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public FolderChildeFilesListAdapter$ViewMergeFilesHolder_ViewBinding(FolderChildeFilesListAdapter.ViewMergeFilesHolder viewMergeFilesHolder, View view) {
        viewMergeFilesHolder.txtFolderName = ViewFinder.findRequiredView(view, R.id.txtFolderName, "field 'txtFolderName'", TextView.class);
        // txtVideoFildeCount is bound under the id as it is spelled. The adapter writes a
        // formatted file size into it.
        viewMergeFilesHolder.txtVideoFildeCount = ViewFinder.findRequiredView(view, R.id.txtVideoFildeCount, "field 'txtVideoFildeCount'", TextView.class);
        viewMergeFilesHolder.imgThumb = ViewFinder.findRequiredView(view, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
