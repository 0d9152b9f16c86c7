/*
 * Fills the four view fields of a PhotoFolderAdapter.ViewMergeFilesHolder from its item view. For
 * each id it looks the view up through ViewFinder, casts it to the field's widget type and passes
 * a label that names the field.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class PhotoFolderAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
  @UiThread
  public PhotoFolderAdapter$ViewMergeFilesHolder_ViewBinding(PhotoFolderAdapter.ViewMergeFilesHolder holder,
      View source) {
    holder.txtName = ViewFinder.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    holder.txtListFile = ViewFinder.findRequiredViewAsType(source, R.id.txtListFile, "field 'txtListFile'", TextView.class);
    holder.imgFolder = ViewFinder.findRequiredViewAsType(source, R.id.imgFolder, "field 'imgFolder'", ImageView.class);
    holder.imgPlace = ViewFinder.findRequiredViewAsType(source, R.id.imgPlace, "field 'imgPlace'", ImageView.class);
  }

  /**
   * Does nothing, so the holder's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
