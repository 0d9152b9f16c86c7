/*
 * Connects SetPatterLockActivity to its layout. The constructor looks up the pattern view, the
 * pattern text, the fingerprint icon and the fingerprint hint text by resource id and assigns them
 * to the activity's fields. No click listeners are attached, so unbind() only clears those four
 * fields, and a second unbind() throws IllegalStateException.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;
import com.reginald.patternlockview.PatternLockView;

import unnamed.ViewFinder;

public class SetPatterLockActivity_ViewBinding implements Unbinder {
  public SetPatterLockActivity target;

  @UiThread
  public SetPatterLockActivity_ViewBinding(SetPatterLockActivity target, View source) {
    // Stored so unbind() knows which activity to clear; a null target marks the bindings as
    // already released.
    this.target = target;

    target.lockView = ViewFinder.findRequiredViewAsType(source, R.id.lockView, "field 'lockView'", PatternLockView.class);
    target.txtPattern = ViewFinder.findRequiredViewAsType(source, R.id.txtPattern, "field 'txtPattern'", TextView.class);
    target.imgFinger = ViewFinder.findRequiredViewAsType(source, R.id.imgFinger, "field 'imgFinger'", ImageView.class);
    target.txtFingerText = ViewFinder.findRequiredViewAsType(source, R.id.txtFingerText, "field 'txtFingerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPatterLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockView = null;
    target.txtPattern = null;
    target.imgFinger = null;
    target.txtFingerText = null;
  }
}
