/*
 * Connects NavigationDrawerActivity to its layout. The constructor finds thirteen views by id (the
 * toolbar, the drawer, the drawer menu list, five section buttons, four section labels and the
 * title) and writes each into the activity's public field. ButterKnife.bind(this) in onCreate runs
 * this right after setContentView, so the activity's setup code can use these fields. The toggle
 * image is the only view given a listener here.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  public NavigationDrawerActivity target;

  /**
   * Kept only so unbind() can remove its click listener.
   */
  public View imgToggleDrawer;

  @UiThread
  public NavigationDrawerActivity_ViewBinding(final NavigationDrawerActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = ViewFinder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerListNavigationDrawer = ViewFinder.findRequiredViewAsType(source, R.id.recyclerListNavigationDrawer, "field 'recyclerListNavigationDrawer'", RecyclerView.class);
    target.llConverter = ViewFinder.findRequiredViewAsType(source, R.id.llConverter, "field 'llConverter'", LinearLayout.class);
    target.llCompress = ViewFinder.findRequiredViewAsType(source, R.id.llCompress, "field 'llCompress'", LinearLayout.class);
    target.llScanner = ViewFinder.findRequiredViewAsType(source, R.id.llScanner, "field 'llScanner'", LinearLayout.class);
    target.llPdfConverter = ViewFinder.findRequiredViewAsType(source, R.id.llPdfConverter, "field 'llPdfConverter'", LinearLayout.class);
    target.llSecurity = ViewFinder.findRequiredViewAsType(source, R.id.llSecurity, "field 'llSecurity'", LinearLayout.class);
    target.txtConverter = ViewFinder.findRequiredViewAsType(source, R.id.txtConverter, "field 'txtConverter'", TextView.class);
    target.txtCompress = ViewFinder.findRequiredViewAsType(source, R.id.txtCompress, "field 'txtCompress'", TextView.class);
    target.txtPdfCon = ViewFinder.findRequiredViewAsType(source, R.id.txtPdfCon, "field 'txtPdfCon'", TextView.class);
    target.txtSecurity = ViewFinder.findRequiredViewAsType(source, R.id.txtSecurity, "field 'txtSecurity'", TextView.class);
    // Taps on the toggle image call toggleLeftDrawer. The five section buttons get their listeners
    // from the activity's onCreate instead.
    view = ViewFinder.findRequiredView(source, R.id.imgToggleDrawer, "method 'toggleLeftDrawer'");
    imgToggleDrawer = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLeftDrawer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same thirteen fields set in the constructor are nulled, so the activity must not use
    // them after unbinding.
    target.txtScreenTitle = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.recyclerListNavigationDrawer = null;
    target.llConverter = null;
    target.llCompress = null;
    target.llScanner = null;
    target.llPdfConverter = null;
    target.llSecurity = null;
    target.txtConverter = null;
    target.txtCompress = null;
    target.txtPdfCon = null;
    target.txtSecurity = null;

    // Removing the listener also drops the anonymous ClickListener's reference to the activity.
    imgToggleDrawer.setOnClickListener(null);
    imgToggleDrawer = null;
  }
}
