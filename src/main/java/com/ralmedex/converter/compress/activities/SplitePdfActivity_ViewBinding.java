/*
 * Connects the activity's layout views to its fields and attaches four click listeners that call
 * its methods. The mapping matches the @BindView and @OnClick annotations in SplitePdfActivity.
 * All the work happens in the constructor, which looks each view up in the given source view by
 * its id.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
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

public class SplitePdfActivity_ViewBinding implements Unbinder {
  public SplitePdfActivity target;

  /**
   * Keeps the views that received click listeners, one field per clickable id.
   */
  public View selectFileView;

  public View splitFilesView;

  public View backView;

  public View viewFilesView;

  /**
   * Each lookup passes a text naming the field and/or method it serves. Views that are also
   * clickable are fetched once as plain View and then cast for the field.
   */
  @UiThread
  public SplitePdfActivity_ViewBinding(final SplitePdfActivity target, View source) {
    this.target = target;

    View view;
    target.mLottieProgress = ViewFinder.findViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
    // selectFile becomes both the selectFileButton field and the trigger for showFileChooser.
    view = ViewFinder.findView(source, R.id.selectFile, "field 'selectFileButton' and method 'showFileChooser'");
    target.selectFileButton = ViewFinder.castView(view, R.id.selectFile, "field 'selectFileButton'", TextView.class);
    selectFileView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFileChooser();
      }
    });
    view = ViewFinder.findView(source, R.id.splitFiles, "field 'splitFilesButton' and method 'parse'");
    target.splitFilesButton = ViewFinder.castView(view, R.id.splitFiles, "field 'splitFilesButton'", TextView.class);
    splitFilesView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.parse();
      }
    });
    target.layoutBottomSheet = ViewFinder.findViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.mUpArrow = ViewFinder.findViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
    target.mDownArrow = ViewFinder.findViewAsType(source, R.id.downArrow, "field 'mDownArrow'", ImageView.class);
    target.mLayout = ViewFinder.findViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mRecyclerViewFiles = ViewFinder.findViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
    target.mSplittedFiles = ViewFinder.findViewAsType(source, R.id.splitted_files, "field 'mSplittedFiles'", RecyclerView.class);
    target.splitFilesSuccessText = ViewFinder.findViewAsType(source, R.id.splitfiles_text, "field 'splitFilesSuccessText'", TextView.class);
    target.mSplitConfitEditText = ViewFinder.findViewAsType(source, R.id.split_config, "field 'mSplitConfitEditText'", EditText.class);
    target.txtScreenTitle = ViewFinder.findViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    // imgBack and viewFiles only get click listeners; no field of the activity holds them.
    view = ViewFinder.findView(source, R.id.imgBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = ViewFinder.findView(source, R.id.viewFiles, "method 'onViewFilesClick'");
    viewFilesView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, matching the View parameter of onViewFilesClick.
        target.onViewFilesClick(p0);
      }
    });
  }

  /**
   * Leaves the fields and click listeners set when called.
   */
  @Override
  public void unbind() {
  }
}
