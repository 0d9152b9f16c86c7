/*
 * Fills VideoFragment's four @BindView fields from the inflated view, each looked up by id with a
 * description string and the expected widget class. No listeners are attached, and unbind is
 * empty, so the fields keep their views after unbinding.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class VideoFragment_ViewBinding implements Unbinder {
  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {

    target.imgFolderRecycler = ViewFinder.requireViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
    target.swipRefresh = ViewFinder.requireViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
    target.imgGrid = ViewFinder.requireViewAsType(source, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
    target.edtSearch = ViewFinder.requireViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
  }
}
