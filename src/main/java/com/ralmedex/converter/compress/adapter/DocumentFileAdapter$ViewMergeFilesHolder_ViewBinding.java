/*
 * Assigns the file-name TextView and thumbnail ImageView of a DocumentFileAdapter row holder by
 * resource id through ViewFinder. Both the grid and list cell layouts must provide these ids.
 * unbind leaves the references set.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class DocumentFileAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
  @UiThread
  public DocumentFileAdapter$ViewMergeFilesHolder_ViewBinding(
      DocumentFileAdapter.ViewMergeFilesHolder target, View source) {
    target.txtFileName = ViewFinder.findRequiredViewAsType(source, R.id.txtFileName, "field 'txtFileName'", TextView.class);
    target.imgThumb = ViewFinder.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
