/*
 * Fills AudioListActivity's txtScreenTitle, progressBar and imgFolderRecycler fields from a layout
 * root and routes clicks on imgBack to imgBack(). unbind clears those fields and the click
 * listener. It works once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AudioListActivity_ViewBinding implements Unbinder {
  public AudioListActivity target;

  public View imgBackView;

  @UiThread
  public AudioListActivity_ViewBinding(final AudioListActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
    target.imgFolderRecycler = ViewFinder.findRequiredViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
    // imgBack is bound for its click only; the activity keeps no field for it.
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.txtScreenTitle = null;
    target.progressBar = null;
    target.imgFolderRecycler = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
