/*
 * Binds FilePickUpOutputActivity's six view fields from source and routes clicks on imgBack and
 * llStartConvert to back and startConvert. unbind may run only once. It nulls the six fields and
 * then detaches both listeners, dropping the view references kept for that purpose.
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

public class FilePickUpOutputActivity_ViewBinding implements Unbinder {
  public FilePickUpOutputActivity target;

  public View backView;

  public View startConvertView;

  @UiThread
  public FilePickUpOutputActivity_ViewBinding(final FilePickUpOutputActivity target,
      View source) {
    // Storing target lets unbind reach the activity later. unbind clears it first, so a repeated
    // call fails with IllegalStateException.
    this.target = target;

    View view;
    // These must be in place before setData runs in onCreate, which writes to txtScreenTitle,
    // txtTitleFormate, txtfileName, txtfileSize and txtOPExt and passes a request to adView.
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.txtTitleFormate = ViewFinder.findRequiredViewAsType(source, R.id.txtTitleFormate, "field 'txtTitleFormate'", TextView.class);
    target.txtfileSize = ViewFinder.findRequiredViewAsType(source, R.id.txtfileSize, "field 'txtfileSize'", TextView.class);
    target.txtfileName = ViewFinder.findRequiredViewAsType(source, R.id.txtfileName, "field 'txtfileName'", TextView.class);
    target.txtOPExt = ViewFinder.findRequiredViewAsType(source, R.id.txtOPExt, "field 'txtOPExt'", TextView.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.llStartConvert, "method 'startConvert'");
    startConvertView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.startConvert();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePickUpOutputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.txtTitleFormate = null;
    target.txtfileSize = null;
    target.txtfileName = null;
    target.txtOPExt = null;
    target.adView = null;

    // Detaching both listeners removes the views' hold on the captured activity, and nulling the
    // fields removes the binding's hold on the views.
    backView.setOnClickListener(null);
    backView = null;
    startConvertView.setOnClickListener(null);
    startConvertView = null;
  }
}
