/*
 * Wires the CompressFileActivity layout: it assigns the required text, seek bar and ad views to
 * the activity's fields and routes the share, back and save clicks to imgShare, back and
 * selectFile. unbind nulls those fields and detaches the listeners, and a second call throws.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;
import com.warkiz.widget.IndicatorSeekBar;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CompressFileActivity_ViewBinding implements Unbinder {
  public CompressFileActivity target;

  /**
   * The three clickable views have no matching field in the activity; they are kept here only so
   * that unbind can detach their listeners.
   */
  public View viewShare;

  public View viewBack;

  public View viewSave;

  @UiThread
  public CompressFileActivity_ViewBinding(final CompressFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAs fetches the view and casts it to the given class, and the description
    // string labels the field it is bound to.
    target.txtScreenTitle = ViewFinder.findRequiredViewAs(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.txtFileName = ViewFinder.findRequiredViewAs(source, R.id.txtFileName, "field 'txtFileName'", TextView.class);
    target.txtFileSize = ViewFinder.findRequiredViewAs(source, R.id.txtFileSize, "field 'txtFileSize'", TextView.class);
    target.txtProgress = ViewFinder.findRequiredViewAs(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.progress = ViewFinder.findRequiredViewAs(source, R.id.progress, "field 'progress'", IndicatorSeekBar.class);
    target.adView = ViewFinder.findRequiredViewAs(source, R.id.adView, "field 'adView'", AdView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgShare, "method 'imgShare'");
    viewShare = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgShare();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The save icon is wired to selectFile, which runs the image or video compression.
    view = ViewFinder.findRequiredView(source, R.id.imgSave, "method 'selectFile'");
    viewSave = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompressFileActivity target = this.target;
    // target is the bound flag; clearing it before the fields and listeners makes any later unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.txtFileName = null;
    target.txtFileSize = null;
    target.txtProgress = null;
    target.progress = null;
    target.adView = null;

    // The views' listeners are removed so that the anonymous ClickListeners, which hold the
    // activity, are released with the bindings.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
