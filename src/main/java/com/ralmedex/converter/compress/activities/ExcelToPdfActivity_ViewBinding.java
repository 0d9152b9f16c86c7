/*
 * Connects an ExcelToPdfActivity to its inflated layout. The constructor fills the activity's view
 * fields from source and attaches click listeners that forward to activity methods, and unbind
 * reverses both. Each clickable view is kept in a field of its own so unbind can detach its
 * listener after the activity fields are cleared. The constructor must run before the activity
 * uses those fields, and unbind may run only once.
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

public class ExcelToPdfActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the binding as already
   * cleared.
   */
  public ExcelToPdfActivity target;

  /**
   * Kept so unbind can remove the listener. The imgBack and select_excel_file views have no
   * activity field, so backView and selectExcelFileView are the binding's only references to them.
   */
  public View openPdfView;

  public View createExcelPdfView;

  public View backView;

  public View selectExcelFileView;

  @UiThread
  public ExcelToPdfActivity_ViewBinding(final ExcelToPdfActivity target, View source) {
    this.target = target;

    View view;
    target.mLottieProgress = ViewFinder.findRequiredViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
    target.mTextView = ViewFinder.findRequiredViewAsType(source, R.id.tv_excel_file_name_bottom, "field 'mTextView'", TextView.class);
    // open_pdf both fills mOpenPdf and takes a click handler, so it is found once as a plain View
    // and then cast, and the same view serves both purposes.
    view = ViewFinder.findRequiredView(source, R.id.open_pdf, "field 'mOpenPdf' and method 'openPdf'");
    target.mOpenPdf = ViewFinder.castView(view, R.id.open_pdf, "field 'mOpenPdf'", TextView.class);
    openPdfView = view;
    // The listener calls openPdf on the final target parameter captured here, not on this.target,
    // so clearing that field does not change where clicks go.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.openPdf();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.create_excel_to_pdf, "field 'mCreateExcelPdf' and method 'openExcelToPdf'");
    target.mCreateExcelPdf = ViewFinder.castView(view, R.id.create_excel_to_pdf, "field 'mCreateExcelPdf'", TextView.class);
    createExcelPdfView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.openExcelToPdf();
      }
    });
    target.layoutBottomSheet = ViewFinder.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.mUpArrow = ViewFinder.findRequiredViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
    target.mLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mRecyclerViewFiles = ViewFinder.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.select_excel_file, "method 'selectExcelFile'");
    selectExcelFileView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.selectExcelFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcelToPdfActivity target = this.target;
    // The local copy keeps the activity reachable for the rest of the method after the field is
    // nulled, and a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieProgress = null;
    target.mTextView = null;
    target.mOpenPdf = null;
    target.mCreateExcelPdf = null;
    target.layoutBottomSheet = null;
    target.mUpArrow = null;
    target.mLayout = null;
    target.mRecyclerViewFiles = null;
    target.txtScreenTitle = null;

    // Removing each listener drops that view's reference to the captured activity. Each view field
    // is then nulled so the binding keeps no views either.
    openPdfView.setOnClickListener(null);
    openPdfView = null;
    createExcelPdfView.setOnClickListener(null);
    createExcelPdfView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectExcelFileView.setOnClickListener(null);
    selectExcelFileView = null;
  }
}
