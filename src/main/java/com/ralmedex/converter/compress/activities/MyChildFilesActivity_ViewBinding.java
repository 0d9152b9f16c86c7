/*
 * Connects MyChildFilesActivity to its layout. The constructor finds the RecyclerView and the
 * title TextView under source by id and writes them into the activity's public fields, then routes
 * taps on the back image to the activity's back(). ButterKnife.bind finds this class by its name,
 * and unbind() undoes the same steps once.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class MyChildFilesActivity_ViewBinding implements Unbinder {
  public MyChildFilesActivity target;

  public View imgBack;

  @UiThread
  public MyChildFilesActivity_ViewBinding(final MyChildFilesActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    // Kept so unbind() can remove this listener, since the activity has no field for the back
    // image.
    imgBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildFilesActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtScreenTitle = null;

    imgBack.setOnClickListener(null);
    imgBack = null;
  }
}
