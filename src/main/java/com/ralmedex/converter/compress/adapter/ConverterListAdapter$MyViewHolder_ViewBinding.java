/*
 * Assigns the root view, icon, name and description views of a ConverterListAdapter row holder by
 * resource id through ViewFinder. cellRoot stays a plain View, and the other three are cast to
 * ImageView or TextView. unbind does nothing.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ConverterListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ConverterListAdapter$MyViewHolder_ViewBinding(
      ConverterListAdapter.MyViewHolder target, View source) {
    target.cellRoot = ViewFinder.findRequiredView(source, R.id.cellRoot, "field 'cellRoot'");
    target.imgIcon = ViewFinder.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtName = ViewFinder.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDes = ViewFinder.findRequiredViewAsType(source, R.id.txtDes, "field 'txtDes'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
