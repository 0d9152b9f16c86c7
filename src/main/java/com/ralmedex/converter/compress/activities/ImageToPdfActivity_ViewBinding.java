/*
 * Binds ImageToPdfActivity's views and four click targets. pdfCreate and pdfOpen each serve both
 * as a TextView field and as a click source for pdfCreateClicked and openPdf. imgBack and
 * addImages only take clicks and call back and startAddingImages. Each click view is kept in its
 * own field so that unbind can detach its listener after clearing the five view fields. unbind
 * throws if the bindings were already cleared.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ImageToPdfActivity_ViewBinding implements Unbinder {
  public ImageToPdfActivity target;

  /**
   * One field per click view, kept for unbind.
   */
  public View viewPdfCreate;
  public View viewPdfOpen;
  public View viewImgBack;
  public View viewAddImages;

  @UiThread
  public ImageToPdfActivity_ViewBinding(final ImageToPdfActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and used twice: castView gives the typed field, and the same view
    // receives the listener.
    view = ViewFinder.findRequiredView(source, R.id.pdfCreate, "field 'mCreatePdf' and method 'pdfCreateClicked'");
    target.mCreatePdf = ViewFinder.castView(view, R.id.pdfCreate, "field 'mCreatePdf'", TextView.class);
    viewPdfCreate = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.pdfCreateClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.pdfOpen, "field 'mOpenPdf' and method 'openPdf'");
    target.mOpenPdf = ViewFinder.castView(view, R.id.pdfOpen, "field 'mOpenPdf'", TextView.class);
    viewPdfOpen = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPdf();
      }
    });
    // These are plain fields with no click handling.
    target.mEnhancementOptionsRecycleView = ViewFinder.findRequiredViewAsType(source, R.id.enhancement_options_recycle_view, "field 'mEnhancementOptionsRecycleView'", RecyclerView.class);
    target.mNoOfImages = ViewFinder.findRequiredViewAsType(source, R.id.tvNoOfImages, "field 'mNoOfImages'", TextView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.addImages, "method 'startAddingImages'");
    viewAddImages = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddingImages();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageToPdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreatePdf = null;
    target.mOpenPdf = null;
    target.mEnhancementOptionsRecycleView = null;
    target.mNoOfImages = null;
    target.txtScreenTitle = null;

    // Listeners are removed from the stored views because each anonymous listener still holds the
    // activity through the captured target.
    viewPdfCreate.setOnClickListener(null);
    viewPdfCreate = null;
    viewPdfOpen.setOnClickListener(null);
    viewPdfOpen = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewAddImages.setOnClickListener(null);
    viewAddImages = null;
  }
}
