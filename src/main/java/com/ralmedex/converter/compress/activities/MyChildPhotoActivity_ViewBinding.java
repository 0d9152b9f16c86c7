/*
 * Connects MyChildPhotoActivity to its layout. The constructor finds the list, the title, the
 * search field and the grid toggle image by id, stores them in the activity's fields, and routes
 * taps on the back image to back(). Only the back image gets a listener here. The activity's
 * onCreate attaches the search watcher and the grid toggle listener itself, so it needs these
 * fields filled first.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class MyChildPhotoActivity_ViewBinding implements Unbinder {
  public MyChildPhotoActivity target;

  public View imgBack;

  @UiThread
  public MyChildPhotoActivity_ViewBinding(final MyChildPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.edtSearch = ViewFinder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.imgGrid = ViewFinder.findRequiredViewAsType(source, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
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
    MyChildPhotoActivity target = this.target;
    // Nulling target before the fields makes this one-shot: a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtScreenTitle = null;
    target.edtSearch = null;
    target.imgGrid = null;

    // imgBack was stored in the constructor for this step, and detaching the listener drops its
    // reference to the activity.
    imgBack.setOnClickListener(null);
    imgBack = null;
  }
}
