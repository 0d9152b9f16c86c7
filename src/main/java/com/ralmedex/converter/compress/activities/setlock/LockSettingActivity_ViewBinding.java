/*
 * Connects LockSettingActivity to its layout. The constructor looks up the title and the
 * fingerprint, pattern and PIN icons by resource id and assigns them to the activity's fields. It
 * then attaches listeners that forward clicks on the back image and on the fingerprint, pattern
 * and PIN rows to the matching activity methods. unbind() reverses this once, clearing the fields
 * and detaching each listener.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LockSettingActivity_ViewBinding implements Unbinder {
  public LockSettingActivity target;

  /**
   * The four views below are the click sources; each is kept only so unbind() can detach its
   * listener and drop the reference.
   */
  public View imgBackView;

  public View llFingerLockView;

  public View llPatternLockView;

  public View llPinLockView;

  @UiThread
  public LockSettingActivity_ViewBinding(final LockSettingActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.imgLockFinger = ViewFinder.findRequiredViewAsType(source, R.id.imgLockFinger, "field 'imgLockFinger'", ImageView.class);
    target.imgLockPattern = ViewFinder.findRequiredViewAsType(source, R.id.imgLockPattern, "field 'imgLockPattern'", ImageView.class);
    target.imgLockPin = ViewFinder.findRequiredViewAsType(source, R.id.imgLockPin, "field 'imgLockPin'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBack();
      }
    });
    // The fingerprint row forwards to llFingerLock(), which flips the stored flag and redraws
    // imgLockFinger, so that field must already be assigned above.
    view = ViewFinder.findRequiredView(source, R.id.llFingerLock, "method 'llFingerLock'");
    llFingerLockView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.llFingerLock();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.llPatternLock, "method 'llPatternLock'");
    llPatternLockView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.llPatternLock();
      }
    });
    // The PIN row forwards to llPinLock(), which opens the PIN screen in change mode; the pattern
    // row above opens the pattern screen.
    view = ViewFinder.findRequiredView(source, R.id.llPinLock, "method 'llPinLock'");
    llPinLockView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.llPinLock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a repeated unbind() throws instead of touching
    // released views.
    this.target = null;

    target.txtScreenTitle = null;
    target.imgLockFinger = null;
    target.imgLockPattern = null;
    target.imgLockPin = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llFingerLockView.setOnClickListener(null);
    llFingerLockView = null;
    llPatternLockView.setOnClickListener(null);
    llPatternLockView = null;
    llPinLockView.setOnClickListener(null);
    llPinLockView = null;
  }
}
