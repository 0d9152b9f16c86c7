/*
 * Connects ImagePickUpActivity to its layout. The constructor looks up six views by id, stores
 * them in the activity's fields, and wires the imgBack view so that a click calls back(). unbind
 * reverses this once by nulling those fields and detaching the click listener. A second call to
 * unbind throws.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ImagePickUpActivity_ViewBinding implements Unbinder {
  public ImagePickUpActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  public View viewImgBack;

  @UiThread
  public ImagePickUpActivity_ViewBinding(final ImagePickUpActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.imgFolderRecycler = ViewFinder.findRequiredViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
    target.swipRefresh = ViewFinder.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
    target.imgGrid = ViewFinder.findRequiredViewAsType(source, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
    target.edtSearch = ViewFinder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.txtNoItem = ViewFinder.findRequiredViewAsType(source, R.id.txtNoItem, "field 'txtNoItem'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    viewImgBack = view;
    // The anonymous listener captures the final target parameter, not the field. Clearing
    // this.target in unbind therefore does not stop it; removing the listener from viewImgBack
    // does.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickUpActivity target = this.target;
    // Guards against a second unbind, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.imgFolderRecycler = null;
    target.swipRefresh = null;
    target.imgGrid = null;
    target.edtSearch = null;
    target.txtNoItem = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
