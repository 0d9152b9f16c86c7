/*
 * Fills the three image fields of a LockMediaAdapter.ViewMergeFilesHolder by looking up each view
 * in the row by resource id. ButterKnife.bind in the holder's constructor builds this class, and
 * unbind does nothing, so the fields keep their views.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class LockMediaAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
  @UiThread
  public LockMediaAdapter$ViewMergeFilesHolder_ViewBinding(LockMediaAdapter.ViewMergeFilesHolder target,
      View source) {
    target.img = ViewFinder.findViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgPlace = ViewFinder.findViewAsType(source, R.id.imgPlace, "field 'imgPlace'", ImageView.class);
    target.imgChecked = ViewFinder.findViewAsType(source, R.id.imgChecked, "field 'imgChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
