/*
 * Binds the three views of a ScanImageAdapter.MyViewHolder by looking up each id in the item view
 * through ViewFinder and casting it to the field's widget type. Each lookup also gets a label
 * naming the field.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ScanImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ScanImageAdapter$MyViewHolder_ViewBinding(ScanImageAdapter.MyViewHolder holder, View source) {
    holder.image = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.txtCounter = ViewFinder.findRequiredViewAsType(source, R.id.txtCounter, "field 'txtCounter'", TextView.class);
    holder.imgRemove = ViewFinder.findRequiredViewAsType(source, R.id.imgRemove, "field 'imgRemove'", ImageView.class);
  }

  /**
   * Does nothing, so the holder's fields stay bound.
   */
  @Override
  public void unbind() {
  }
}
