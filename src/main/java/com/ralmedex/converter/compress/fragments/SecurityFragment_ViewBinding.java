/*
 * Wires a SecurityFragment to its inflated view. Each @BindView field is filled by id with the
 * expected widget class, and the coming-soon row gets a click listener that calls the fragment's
 * layout method.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class SecurityFragment_ViewBinding implements Unbinder {
  @UiThread
  public SecurityFragment_ViewBinding(final SecurityFragment target, View source) {

    target.llPattern = ViewFinder.requireViewAsType(source, R.id.llPattern, "field 'llPattern'", LinearLayout.class);
    target.llPinLock = ViewFinder.requireViewAsType(source, R.id.llPinLock, "field 'llPinLock'", LinearLayout.class);
    target.llFingerPrintLock = ViewFinder.requireViewAsType(source, R.id.llFingerPrintLock, "field 'llFingerPrintLock'", LinearLayout.class);
    target.llGestureLock = ViewFinder.requireViewAsType(source, R.id.llGestureLock, "field 'llGestureLock'", LinearLayout.class);
    target.llFaceLock = ViewFinder.requireViewAsType(source, R.id.llFaceLock, "field 'llFaceLock'", LinearLayout.class);
    target.adView = ViewFinder.requireViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    View view;
    // The description string names the target method, unlike the field lookups above.
    view = ViewFinder.requireView(source, R.id.layoutCommingSoon, "method 'layout'");
    // Kept in a field so the bound row stays reachable from this binding object.
    commingSoonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.layout();
      }
    });
  }

  /**
   * Clears nothing, so the fields assigned in the constructor and the row's listener stay set
   * after unbinding.
   */
  @Override
  public void unbind() {
  }

  public View commingSoonView;
}
