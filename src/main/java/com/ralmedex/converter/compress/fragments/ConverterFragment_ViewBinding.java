/*
 * Fills ConverterFragment's recyclerView from the inflated layout when ButterKnife.bind constructs
 * this object; unbind has an empty body, so the field keeps its reference afterwards.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ConverterFragment_ViewBinding implements Unbinder {
  @UiThread
  public ConverterFragment_ViewBinding(ConverterFragment target, View source) {
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
