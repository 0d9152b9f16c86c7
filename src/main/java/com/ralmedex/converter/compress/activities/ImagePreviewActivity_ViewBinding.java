/*
 * Binds ImagePreviewActivity's title and image views and routes clicks on imgBack to back().
 * unbind clears both fields and the listener, and it throws if it runs a second time.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  public ImagePreviewActivity target;

  /**
   * Held only so that unbind can detach the listener from this view.
   */
  public View viewImgBack;

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.imagView = ViewFinder.findRequiredViewAsType(source, R.id.imagView, "field 'imagView'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    viewImgBack = view;
    // The listener captures the constructor's target, so detaching it in unbind is what stops
    // later clicks from reaching the activity.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.imagView = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
