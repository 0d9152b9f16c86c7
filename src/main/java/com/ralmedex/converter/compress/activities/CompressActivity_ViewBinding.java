/*
 * Wires the CompressActivity layout by hand: it looks up each required view, assigns it to the
 * activity's field, and routes clicks on the select, start and back views to selectFile,
 * startConverter and back. unbind reverses all of this, and a second call throws because target
 * has already been cleared.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CompressActivity_ViewBinding implements Unbinder {
  public CompressActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  public View viewSelectFile;

  public View viewStartCompress;

  public View viewBack;

  @UiThread
  public CompressActivity_ViewBinding(final CompressActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAs(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    // A single lookup serves both the llSelectFile field and the selectFile click handler, so the
    // description string names both.
    view = ViewFinder.findRequiredView(source, R.id.llSelectFile, "field 'llSelectFile' and method 'selectFile'");
    target.llSelectFile = ViewFinder.castView(view, R.id.llSelectFile, "field 'llSelectFile'", LinearLayout.class);
    viewSelectFile = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFile();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnStartCompress, "field 'btnStartCompress' and method 'startConverter'");
    target.btnStartCompress = ViewFinder.castView(view, R.id.btnStartCompress, "field 'btnStartCompress'", LinearLayout.class);
    viewStartCompress = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.startConverter();
      }
    });
    target.llSelection = ViewFinder.findRequiredViewAs(source, R.id.llSelection, "field 'llSelection'", CardView.class);
    target.txtFileName = ViewFinder.findRequiredViewAs(source, R.id.txtFileName, "field 'txtFileName'", TextView.class);
    target.txtFileSize = ViewFinder.findRequiredViewAs(source, R.id.txtFileSize, "field 'txtFileSize'", TextView.class);
    target.adView = ViewFinder.findRequiredViewAs(source, R.id.adView, "field 'adView'", AdView.class);
    // imgBack has no field in the activity; it is looked up only to attach the click that calls
    // back().
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    viewBack = view;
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
    CompressActivity target = this.target;
    // target doubles as the bound flag; clearing it first makes a repeated unbind fail fast
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.llSelectFile = null;
    target.btnStartCompress = null;
    target.llSelection = null;
    target.txtFileName = null;
    target.txtFileSize = null;
    target.adView = null;

    // Listeners are removed from the stored views so that the anonymous ClickListeners, which hold
    // the activity, are no longer reachable from the view tree.
    viewSelectFile.setOnClickListener(null);
    viewSelectFile = null;
    viewStartCompress.setOnClickListener(null);
    viewStartCompress = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
