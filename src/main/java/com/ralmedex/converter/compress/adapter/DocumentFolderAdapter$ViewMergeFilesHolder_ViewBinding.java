/*
 * Fills the four view fields of DocumentFolderAdapter.ViewMergeFilesHolder from an inflated item
 * view, with one ViewFinder lookup per id that passes the expected view class and a description of
 * the target field. unbind leaves the fields as they are.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class DocumentFolderAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public DocumentFolderAdapter$ViewMergeFilesHolder_ViewBinding(DocumentFolderAdapter.ViewMergeFilesHolder viewMergeFilesHolder, View view) {
        // Each lookup uses the same R.id as the @BindView on the matching holder field. Both
        // layouts the adapter may inflate are looked up against these four ids.
        viewMergeFilesHolder.txtName = ViewFinder.findRequiredView(view, R.id.txtName, "field 'txtName'", TextView.class);
        viewMergeFilesHolder.txtListFile = ViewFinder.findRequiredView(view, R.id.txtListFile, "field 'txtListFile'", TextView.class);
        viewMergeFilesHolder.imgFolder = ViewFinder.findRequiredView(view, R.id.imgFolder, "field 'imgFolder'", ImageView.class);
        viewMergeFilesHolder.imgPlace = ViewFinder.findRequiredView(view, R.id.imgPlace, "field 'imgPlace'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
