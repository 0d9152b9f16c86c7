/*
 * Fills the root view, icon, label and lock-state ImageView of an ApplicationSecurityListAdapter
 * row holder by resource id, using ViewFinder with each field's name as a description string.
 * cellRoot is looked up as a plain View, and the others are cast to their widget types. unbind
 * does nothing, so the references stay set.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ApplicationSecurityListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ApplicationSecurityListAdapter$MyViewHolder_ViewBinding(
      ApplicationSecurityListAdapter.MyViewHolder target, View source) {
    target.cellRoot = ViewFinder.findRequiredView(source, R.id.cellRoot, "field 'cellRoot'");
    target.imgAppIcon = ViewFinder.findRequiredViewAsType(source, R.id.imgAppIcon, "field 'imgAppIcon'", ImageView.class);
    target.txtAppName = ViewFinder.findRequiredViewAsType(source, R.id.txtAppName, "field 'txtAppName'", TextView.class);
    target.imgLock = ViewFinder.findRequiredViewAsType(source, R.id.imgLock, "field 'imgLock'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
