/*
 * Connects ExtractTextPdfActivity's fields to views in its layout and routes three clicks. A tap
 * on the extract text view calls openExtractText, a tap on the select PDF view calls
 * selectPdfFile, and a tap on the back image calls back. The clickable views are also kept in this
 * object's own fields.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;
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

public class ExtractTextPdfActivity_ViewBinding implements Unbinder
{
  public ExtractTextPdfActivity target;
  
  /**
   * The three fields below hold the views that received click listeners.
   */
  public View viewExtractText;
  
  public View viewSelectPdfFile;
  
  public View viewBack;
  
  @UiThread
  public ExtractTextPdfActivity_ViewBinding(ExtractTextPdfActivity target, View source)
  {
    this.target = target;
    target.mTextView = ViewFinder.findRequiredViewAsType(source, R.id.tv_extract_text_bottom, "field 'mTextView'", TextView.class);
    // One lookup serves both the field and the listener: the view is found once, cast to TextView
    // for extractText, and the same object gets the click handler.
    View view = ViewFinder.findRequiredView(source, R.id.extract_text, "field 'extractText' and method 'openExtractText'");
    target.extractText = ViewFinder.castView(view, R.id.extract_text, "field 'extractText'", TextView.class);
    viewExtractText = view;
    view.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // Each click runs the activity method named in that lookup's description string.
        target.openExtractText();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.select_pdf_file, "field 'select_pdf_file' and method 'selectPdfFile'");
    target.select_pdf_file = ViewFinder.castView(view, R.id.select_pdf_file, "field 'select_pdf_file'", TextView.class);
    viewSelectPdfFile = view;
    view.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.selectPdfFile();
      }
    });
    // The remaining lookups only fill fields and attach no listeners.
    target.layoutBottomSheet = ViewFinder.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.mRecyclerViewFiles = ViewFinder.findRequiredViewAsType(source, R.id.recyclerViewFiles, "field 'mRecyclerViewFiles'", RecyclerView.class);
    target.mUpArrow = ViewFinder.findRequiredViewAsType(source, R.id.upArrow, "field 'mUpArrow'", ImageView.class);
    target.mDownArrow = ViewFinder.findRequiredViewAsType(source, R.id.downArrow, "field 'mDownArrow'", ImageView.class);
    target.mLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mLottieProgress = ViewFinder.findRequiredViewAsType(source, R.id.lottie_progress, "field 'mLottieProgress'", LottieAnimationView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    // The back image is not stored on the activity; only viewBack keeps it, and its click calls
    // back().
    View backView = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    viewBack = backView;
    backView.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.back();
      }
    });
  }

  /**
   * Empty body: the fields set on the activity and the listeners stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
