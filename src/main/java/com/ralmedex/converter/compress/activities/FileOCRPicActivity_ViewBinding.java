/*
 * Wires FileOCRPicActivity to its layout. txtScreenTitle and adView are filled from source, and
 * the imgBack, llSelectFile and llCamera views forward clicks to back, selectFile and llCamera.
 * unbind, which may run only once, nulls those two fields and detaches the three listeners held in
 * the view fields.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class FileOCRPicActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws IllegalStateException.
   */
  public FileOCRPicActivity target;

  public View backView;

  public View selectFileView;

  public View cameraView;

  @UiThread
  public FileOCRPicActivity_ViewBinding(final FileOCRPicActivity target, View source) {
    this.target = target;

    View view;
    // This assignment must happen before onCreate sets the "OCR" title, because txtScreenTitle
    // stays null until it is filled here.
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.llSelectFile, "method 'selectFile'");
    selectFileView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFile();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.llCamera, "method 'llCamera'");
    cameraView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.llCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileOCRPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.adView = null;

    backView.setOnClickListener(null);
    backView = null;
    selectFileView.setOnClickListener(null);
    selectFileView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
