/*
 * Connects ConvertFileActivity to its layout. The constructor looks up each view under the source
 * root, stores it in the activity's fields, and attaches click handlers that call save, idShar and
 * back. unbind reverses this by nulling those fields and detaching the three listeners, and it can
 * run only once per binding.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ConvertFileActivity_ViewBinding implements Unbinder {
  public ConvertFileActivity target;

  public View imgSaveView;
  public View imgShareView;
  public View backView;

  @UiThread
  public ConvertFileActivity_ViewBinding(final ConvertFileActivity target, View source) {
    this.target = target;

    target.txtScreenTitle = ViewFinder.findViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.circular_progress = ViewFinder.findViewAsType(source, R.id.circular_progress, "field 'circular_progress'", CircleProgressBar.class);
    target.txtTitleFormate = ViewFinder.findViewAsType(source, R.id.txtTitleFormate, "field 'txtTitleFormate'", TextView.class);
    target.txtfileSize = ViewFinder.findViewAsType(source, R.id.txtfileSize, "field 'txtfileSize'", TextView.class);
    // The save and share views are fetched once and then cast, so the same view object receives
    // both the field and the click handler.
    View view = ViewFinder.findView(source, R.id.imgSave, "field 'imgSave' and method 'save'");
    target.imgSave = ViewFinder.castViewOfType(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
    imgSaveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = ViewFinder.findView(source, R.id.imgShare, "field 'imgShare' and method 'idShar'");
    target.imgShare = ViewFinder.castViewOfType(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.idShar();
      }
    });
    target.txtfileName = ViewFinder.findViewAsType(source, R.id.txtfileName, "field 'txtfileName'", TextView.class);
    target.txtOPExt = ViewFinder.findViewAsType(source, R.id.txtOPExt, "field 'txtOPExt'", TextView.class);
    target.txtPercentage = ViewFinder.findViewAsType(source, R.id.txtPercentage, "field 'txtPercentage'", TextView.class);
    target.adView = ViewFinder.findViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // imgBack has no field in the activity. It is kept here only so that unbind can clear its
    // listener.
    view = ViewFinder.findView(source, R.id.imgBack, "method 'back'");
    backView = view;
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
    ConvertFileActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.circular_progress = null;
    target.txtTitleFormate = null;
    target.txtfileSize = null;
    target.imgSave = null;
    target.imgShare = null;
    target.txtfileName = null;
    target.txtOPExt = null;
    target.txtPercentage = null;
    target.adView = null;

    // Removing the listeners stops these views from holding handlers that refer back to the
    // activity.
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
