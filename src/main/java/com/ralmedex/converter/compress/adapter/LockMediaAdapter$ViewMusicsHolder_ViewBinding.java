/*
 * Fills the txtName and imgChecked fields of a LockMediaAdapter.ViewMusicsHolder from the row view
 * by resource id, when ButterKnife.bind runs in that holder's constructor. The one holder class
 * serves both Audio and File rows, and unbind clears nothing.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class LockMediaAdapter$ViewMusicsHolder_ViewBinding implements Unbinder {
  @UiThread
  public LockMediaAdapter$ViewMusicsHolder_ViewBinding(LockMediaAdapter.ViewMusicsHolder target,
      View source) {
    target.txtName = ViewFinder.findViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgChecked = ViewFinder.findViewAsType(source, R.id.imgChecked, "field 'imgChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
