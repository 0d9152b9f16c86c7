/*
 * Fills the file-name text and encryption image of FilesListAdapter.ViewMergeFilesHolder from the
 * item view. It looks up R.id.fileName and R.id.encryptionImage through ViewFinder.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class FilesListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public FilesListAdapter$ViewMergeFilesHolder_ViewBinding(FilesListAdapter.ViewMergeFilesHolder viewMergeFilesHolder, View view) {
        viewMergeFilesHolder.mFileName = ViewFinder.findRequiredView(view, R.id.fileName, "field 'mFileName'", TextView.class);
        // The encryption image is looked up here even though the adapter hides it on every bind.
        viewMergeFilesHolder.mEncryptionImage = ViewFinder.findRequiredView(view, R.id.encryptionImage, "field 'mEncryptionImage'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
