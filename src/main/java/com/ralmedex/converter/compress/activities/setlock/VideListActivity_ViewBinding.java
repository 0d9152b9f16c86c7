/*
 * Connects VideListActivity to its layout. The constructor assigns the title, grid and progress
 * fields from source and routes back-icon clicks to target.imgBack(). unbind() nulls the same
 * fields and detaches that click listener.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds the title, grid and progress views and the back click for VideListActivity. unbind()
 * reverses each step.
 */
public class VideListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value afterwards marks the binding as cleared.
   */
  public VideListActivity target;

  public View imgBackView;

  @UiThread
  public VideListActivity_ViewBinding(final VideListActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.imgFolderRecycler = ViewFinder.findRequiredViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
    // The back icon is only a click target, so its view is kept here for unbind() to detach the
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, not this.target, so it keeps reaching the activity
        // after unbind() nulls the field; only removing the listener in unbind() stops it.
        target.imgBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideListActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views of the old layout.
    target.txtScreenTitle = null;
    target.imgFolderRecycler = null;
    target.progressBar = null;

    // Detaching the listener releases the anonymous ClickListener, which holds the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
