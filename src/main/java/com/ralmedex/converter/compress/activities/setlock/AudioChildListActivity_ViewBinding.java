/*
 * Fills AudioChildListActivity's recyclerView, txtScreenTitle and imgLock fields from a layout
 * root and routes clicks on imgLock and imgBack to the activity's imgLock() and back(). The two
 * clicked views are kept so unbind can detach their listeners and clear the fields. unbind works
 * once; a second call throws IllegalStateException because target is already null.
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

public class AudioChildListActivity_ViewBinding implements Unbinder {
  public AudioChildListActivity target;

  public View imgLockView;

  public View imgBackView;

  @UiThread
  public AudioChildListActivity_ViewBinding(final AudioChildListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    // The same imgLock view serves as both the field value and the click source.
    view = ViewFinder.findRequiredView(source, R.id.imgLock, "field 'imgLock' and method 'imgLock'");
    target.imgLock = ViewFinder.castView(view, R.id.imgLock, "field 'imgLock'", ImageView.class);
    imgLockView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgLock();
      }
    });
    // imgBack gets a click handler only; the activity has no field for it.
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioChildListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtScreenTitle = null;
    target.imgLock = null;

    // Removing the listeners drops the anonymous classes' reference to the activity they captured.
    imgLockView.setOnClickListener(null);
    imgLockView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
