/*
 * Binds the three views of a ScanImageEditListAdapter.MyViewHolder through ViewFinder. cellRoot is
 * taken as a plain View with no cast, while imgIcon and txtName are cast to their widget types.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ScanImageEditListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ScanImageEditListAdapter$MyViewHolder_ViewBinding(ScanImageEditListAdapter.MyViewHolder holder,
      View source) {
    holder.cellRoot = ViewFinder.findRequiredView(source, R.id.cellRoot, "field 'cellRoot'");
    holder.imgIcon = ViewFinder.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    holder.txtName = ViewFinder.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
  }

  /**
   * Does nothing, so the fields stay bound.
   */
  @Override
  public void unbind() {
  }
}
