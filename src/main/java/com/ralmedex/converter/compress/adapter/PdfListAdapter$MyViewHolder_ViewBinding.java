/*
 * Fills cellRoot, imgIcon and txtName of a PdfListAdapter.MyViewHolder from the row view by
 * resource id; cellRoot is looked up without a type, as a plain View. ButterKnife.bind in the
 * holder's constructor creates this class, and unbind clears nothing.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class PdfListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PdfListAdapter$MyViewHolder_ViewBinding(PdfListAdapter.MyViewHolder target, View source) {
    target.cellRoot = ViewFinder.findView(source, R.id.cellRoot, "field 'cellRoot'");
    target.imgIcon = ViewFinder.findViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtName = ViewFinder.findViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
