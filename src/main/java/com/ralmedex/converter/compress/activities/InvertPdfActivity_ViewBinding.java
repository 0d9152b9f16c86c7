/*
 * Binds InvertPdfActivity's layout. Eleven views go into the activity's fields, and four views get
 * click listeners that call showFileChooser, parse, back and onViewFilesClick. selectFile and
 * invert are both fields and click sources, while imgBack and viewFiles only take clicks. unbind
 * clears all eleven fields, detaches the four listeners and nulls the stored views, and it throws
 * if it has already run.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class InvertPdfActivity_ViewBinding implements Unbinder {
  public InvertPdfActivity target;

  /**
   * Each of these four views is stored only so that unbind can remove the listener it was given.
   */
  public View viewSelectFile;

  public View viewInvert;

  public View viewImgBack;

  public View viewViewFiles;

  @UiThread
  public InvertPdfActivity_ViewBinding(final InvertPdfActivity target, View source) {
    this.target = target;

    View view;
    // Requested as a LottieAnimationView, the animation view type from the Lottie library.
    target.mLottieProgress = ViewFinder.findRequiredViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
    view = ViewFinder.findRequiredView(source, R.id.selectFile, "field 'selectFileButton' and method 'showFileChooser'");
    target.selectFileButton = ViewFinder.castView(view, R.id.selectFile, "field 'selectFileButton'", TextView.class);
    viewSelectFile = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFileChooser();
      }
    });
    // A click on the invert view calls parse, while the field holding the same view is
    // invertPdfButton.
    view = ViewFinder.findRequiredView(source, R.id.invert, "field 'invertPdfButton' and method 'parse'");
    target.invertPdfButton = ViewFinder.castView(view, R.id.invert, "field 'invertPdfButton'", TextView.class);
    viewInvert = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.parse();
      }
    });
    // The bottom sheet, the arrows and the file list are looked up as plain fields with no
    // listeners.
    target.layoutBottomSheet = ViewFinder.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.mUpArrow = ViewFinder.findRequiredViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
    target.mDownArrow = ViewFinder.findRequiredViewAsType(source, R.id.downArrow, "field 'mDownArrow'", ImageView.class);
    target.mLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mRecyclerViewFiles = ViewFinder.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
    target.mViewPdf = ViewFinder.findRequiredViewAsType(source, R.id.view_pdf, "field 'mViewPdf'", TextView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.txtSelectFile = ViewFinder.findRequiredViewAsType(source, R.id.txtSelectFile, "field 'txtSelectFile'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Unlike the other handlers, onViewFilesClick receives the clicked view as its argument.
    view = ViewFinder.findRequiredView(source, R.id.viewFiles, "method 'onViewFilesClick'");
    viewViewFiles = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFilesClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvertPdfActivity target = this.target;
    // Fails fast on a second call, because by then the fields and stored views below are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieProgress = null;
    target.selectFileButton = null;
    target.invertPdfButton = null;
    target.layoutBottomSheet = null;
    target.mUpArrow = null;
    target.mDownArrow = null;
    target.mLayout = null;
    target.mRecyclerViewFiles = null;
    target.mViewPdf = null;
    target.txtScreenTitle = null;
    target.txtSelectFile = null;

    // The listeners capture target directly, so removing them here is what stops later clicks from
    // reaching the cleared activity.
    viewSelectFile.setOnClickListener(null);
    viewSelectFile = null;
    viewInvert.setOnClickListener(null);
    viewInvert = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewViewFiles.setOnClickListener(null);
    viewViewFiles = null;
  }
}
