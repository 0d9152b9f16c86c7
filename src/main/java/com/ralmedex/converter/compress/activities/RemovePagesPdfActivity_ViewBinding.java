/*
 * Connects a RemovePagesPdfActivity to its layout. The constructor looks up each view by id in
 * source and assigns it to the matching public field of target. It also sets click listeners that
 * forward to target methods: selectFile to showFileChooser, remove to parse, imgBack to back and
 * viewFiles to onViewFilesClick. The views that get listeners are kept in this object's fields.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class RemovePagesPdfActivity_ViewBinding implements Unbinder {
  public RemovePagesPdfActivity target;

  public View removeView;

  public View selectFileView;

  public View imgBackView;

  public View viewFilesView;

  @UiThread
  public RemovePagesPdfActivity_ViewBinding(final RemovePagesPdfActivity target, View source) {
    this.target = target;

    View view;
    target.mLottieProgress = ViewFinder.findRequiredViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
    // selectFile is both a field and a click target, so the view is found once, cast to TextView
    // for the field and then given the listener.
    view = ViewFinder.findRequiredView(source, R.id.selectFile, "field 'selectFileButton' and method 'showFileChooser'");
    target.selectFileButton = ViewFinder.castView(view, R.id.selectFile, "field 'selectFileButton'", TextView.class);
    selectFileView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.showFileChooser();
      }
    });
    // The remove view follows the same pattern, and tapping it starts parse.
    view = ViewFinder.findRequiredView(source, R.id.remove, "field 'removeDuplicateButton' and method 'parse'");
    target.removeDuplicateButton = ViewFinder.castView(view, R.id.remove, "field 'removeDuplicateButton'", TextView.class);
    removeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.parse();
      }
    });
    // These views only fill fields and get no listeners here. layoutBottomSheet must be set before
    // the activity builds its BottomSheetBehavior from it.
    target.layoutBottomSheet = ViewFinder.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.mUpArrow = ViewFinder.findRequiredViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
    target.mDownArrow = ViewFinder.findRequiredViewAsType(source, R.id.downArrow, "field 'mDownArrow'", ImageView.class);
    target.mLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mRecyclerViewFiles = ViewFinder.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
    target.mViewPdf = ViewFinder.findRequiredViewAsType(source, R.id.view_pdf, "field 'mViewPdf'", Button.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.viewFiles, "method 'onViewFilesClick'");
    viewFilesView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, which matches onViewFilesClick(View).
        target.onViewFilesClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
