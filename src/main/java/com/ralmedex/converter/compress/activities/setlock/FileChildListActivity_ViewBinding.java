/*
 * Fills FileChildListActivity's recyclerView, progressBar, txtScreenTitle and imgLock fields from
 * a layout root and routes clicks on imgLock and imgBack to imgLock() and back(). Both clicked
 * views are kept so unbind can detach their listeners. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class FileChildListActivity_ViewBinding implements Unbinder {
  public FileChildListActivity target;

  public View imgLockView;

  public View imgBackView;

  @UiThread
  public FileChildListActivity_ViewBinding(final FileChildListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    // One lookup of imgLock serves as both the field value and the click source.
    view = ViewFinder.findRequiredView(source, R.id.imgLock, "field 'imgLock' and method 'imgLock'");
    target.imgLock = ViewFinder.castView(view, R.id.imgLock, "field 'imgLock'", ImageView.class);
    imgLockView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgLock();
      }
    });
    // imgBack has a click handler only; the activity keeps no field for it.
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
    FileChildListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.txtScreenTitle = null;
    target.imgLock = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    imgLockView.setOnClickListener(null);
    imgLockView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
