/*
 * Connects VideoChildListActivity to its layout. The constructor fills the recycler, title and
 * lock-icon fields, and routes clicks on the lock icon to imgLock() and on the back icon to
 * back(). unbind() clears the target, the fields and both click listeners.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Wires this activity's views and click handlers from the inflated layout. unbind() undoes every
 * assignment made here.
 */
public class VideoChildListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it before touching anything else.
   */
  public VideoChildListActivity target;

  /**
   * Kept apart from target.imgLock because unbind() nulls that field but still needs the view to
   * remove its listener.
   */
  public View imgLockView;

  /**
   * The back icon has no field in the activity, so this is the only reference to it.
   */
  public View imgBackView;

  @UiThread
  public VideoChildListActivity_ViewBinding(final VideoChildListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    // imgLock is both a bound field and a click target, so the view is looked up once and then
    // cast for the field.
    view = ViewFinder.findRequiredView(source, R.id.imgLock, "field 'imgLock' and method 'imgLock'");
    target.imgLock = ViewFinder.castView(view, R.id.imgLock, "field 'imgLock'", ImageView.class);
    imgLockView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured parameter, so it reaches the activity until the listener is
        // removed in unbind().
        target.imgLock();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Routes to back(), which finishes the activity.
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChildListActivity target = this.target;
    // target is nulled on the first call, so calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set by the constructor are cleared; the activity's other fields keep their
    // values.
    target.recyclerView = null;
    target.txtScreenTitle = null;
    target.imgLock = null;

    imgLockView.setOnClickListener(null);
    imgLockView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
