/*
 * Attaches FilePickUpActivity to its layout. Three views fill txtScreenTitle, spSelectFormat and
 * adView, and four clickable views forward to imgSpinner, llMain, back and selectFile. Each
 * clickable view is held in its own field so unbind can remove its listener. unbind nulls target
 * first, so a second call throws.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class FilePickUpActivity_ViewBinding implements Unbinder {
  public FilePickUpActivity target;

  public View spinnerView;

  public View mainView;

  public View backView;

  public View selectFileView;

  @UiThread
  public FilePickUpActivity_ViewBinding(final FilePickUpActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    // spSelectFormat must be set here before onCreate gives it an adapter. The imgSpinner and
    // llMain handlers click through to it, so they also rely on this assignment.
    target.spSelectFormat = ViewFinder.findRequiredViewAsType(source, R.id.spSelectFormat, "field 'spSelectFormat'", Spinner.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgSpinner, "method 'imgSpinner'");
    spinnerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgSpinner();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.llMain, "method 'llMain'");
    mainView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.llMain();
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target locally before nulling the field lets the remaining lines clear the
    // activity's fields while marking the binding as spent.
    FilePickUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.spSelectFormat = null;
    target.adView = null;

    // Each listener is removed and its view field nulled, so the binding holds no views and no
    // view holds the captured activity.
    spinnerView.setOnClickListener(null);
    spinnerView = null;
    mainView.setOnClickListener(null);
    mainView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectFileView.setOnClickListener(null);
    selectFileView = null;
  }
}
