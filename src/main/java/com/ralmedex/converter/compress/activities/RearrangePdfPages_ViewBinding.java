/*
 * Wires a RearrangePdfPages screen to its layout. The constructor looks up the recycler view, the
 * sort button and the title text in source and stores each one on the target. A tap on the back
 * image calls target.back().
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class RearrangePdfPages_ViewBinding implements Unbinder {
  public RearrangePdfPages target;

  public View imgBackView;

  @UiThread
  public RearrangePdfPages_ViewBinding(final RearrangePdfPages target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.sortButton = ViewFinder.findRequiredViewAsType(source, R.id.sort, "field 'sortButton'", TextView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    // imgBackView keeps the back view that holds the click listener.
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
