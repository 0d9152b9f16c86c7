/*
 * Wires LockMediaActivity's view fields and click handlers for ButterKnife. The constructor looks
 * up each required view by id in source and stores it in the activity's fields. It routes clicks
 * on imgEdit, imgDelete, imgUnHide, imgBack and imgAdd to the activity's methods of the same
 * names, and keeps those five views. unbind clears the activity's fields and detaches the
 * listeners; a second call throws IllegalStateException.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LockMediaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public LockMediaActivity target;

  /**
   * The clicked views are held here because only imgEdit also has a field in the activity; unbind
   * needs all five to detach their listeners.
   */
  public View imgEditView;

  public View imgDeleteView;

  public View imgUnHideView;

  public View imgBackView;

  public View imgAddView;

  @UiThread
  public LockMediaActivity_ViewBinding(final LockMediaActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.recyclerLockList = ViewFinder.findRequiredViewAsType(source, R.id.recyclerLockList, "field 'recyclerLockList'", RecyclerView.class);
    target.txtNoItem = ViewFinder.findRequiredViewAsType(source, R.id.txtNoItem, "field 'txtNoItem'", TextView.class);
    // imgEdit is both a field and a click target, so the view is found once, cast for the field,
    // and reused for its listener.
    view = ViewFinder.findRequiredView(source, R.id.imgEdit, "field 'imgEdit' and method 'imgEdit'");
    target.imgEdit = ViewFinder.castView(view, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    imgEditView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgEdit();
      }
    });
    target.llBottom = ViewFinder.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    // imgDelete, imgUnHide, imgBack and imgAdd have no activity field, so they are looked up
    // without a type cast.
    view = ViewFinder.findRequiredView(source, R.id.imgDelete, "method 'imgDelete'");
    imgDeleteView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgDelete();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.imgUnHide, "method 'imgUnHide'");
    imgUnHideView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgUnHide();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBack();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.imgAdd, "method 'imgAdd'");
    imgAddView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgAdd();
      }
    });
  }

  @Override
  public void unbind() {
    LockMediaActivity target = this.target;
    // Guards against a second unbind, since the view references below are already null after the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.recyclerLockList = null;
    target.txtNoItem = null;
    target.imgEdit = null;
    target.llBottom = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgUnHideView.setOnClickListener(null);
    imgUnHideView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
