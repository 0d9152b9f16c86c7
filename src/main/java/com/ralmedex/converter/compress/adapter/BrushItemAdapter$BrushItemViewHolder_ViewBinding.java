/*
 * Assigns the doodle_color Button of a BrushItemAdapter row holder by resource id through
 * ViewFinder. unbind leaves the reference set.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class BrushItemAdapter$BrushItemViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public BrushItemAdapter$BrushItemViewHolder_ViewBinding(
      BrushItemAdapter.BrushItemViewHolder target, View source) {
    target.doodleButton = ViewFinder.findRequiredViewAsType(source, R.id.doodle_color, "field 'doodleButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
