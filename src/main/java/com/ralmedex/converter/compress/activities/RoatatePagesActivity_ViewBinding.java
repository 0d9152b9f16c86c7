/*
 * Connects a RoatatePagesActivity to its layout. The constructor looks up the recycler view, swipe
 * layout, empty and no-permission views and title in source, and stores each one in the target's
 * field. It then sets click listeners so imgBack calls back and provide_permissions calls
 * providePermissions, and keeps each of those views in this object.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class RoatatePagesActivity_ViewBinding implements Unbinder {
  public RoatatePagesActivity target;

  public View imgBackView;

  public View providePermissionsView;

  @UiThread
  public RoatatePagesActivity_ViewBinding(final RoatatePagesActivity target, View source) {
    this.target = target;

    View view;
    // These fields are filled during ButterKnife.bind, so onCreate can use them on the lines that
    // follow it.
    target.mViewFilesListRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.filesRecyclerView, "field 'mViewFilesListRecyclerView'", RecyclerView.class);
    target.mSwipeView = ViewFinder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeView'", SwipeRefreshLayout.class);
    target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.emptyStatusView, "field 'emptyView'", ConstraintLayout.class);
    target.noPermissionsLayout = ViewFinder.findRequiredViewAsType(source, R.id.no_permissions_view, "field 'noPermissionsLayout'", RelativeLayout.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // This listener leads to the permission request with code 10.
    view = ViewFinder.findRequiredView(source, R.id.provide_permissions, "method 'providePermissions'");
    providePermissionsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.providePermissions();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
