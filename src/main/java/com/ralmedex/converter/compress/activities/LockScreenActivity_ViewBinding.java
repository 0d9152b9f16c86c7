/*
 * Wires LockScreenActivity's view fields and click handlers for ButterKnife. The constructor looks
 * up the title, app list, search box and progress view by id in source and stores them in the
 * activity's fields. It routes clicks on imgBack, btnPhoto, btnVideo, btnAudio, btnApk and
 * imgSetting to the activity's methods of the same names, and keeps those six views. unbind clears
 * the fields and detaches every listener; a second call throws IllegalStateException.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LockScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  public LockScreenActivity target;

  /**
   * None of the six clicked views has a field in the activity, so they are kept here only for
   * unbind to detach.
   */
  public View imgBackView;

  public View btnPhotoView;

  public View btnVideoView;

  public View btnAudioView;

  public View btnApkView;

  public View imgSettingView;

  @UiThread
  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.recyclerAppliction = ViewFinder.findRequiredViewAsType(source, R.id.recyclerAppliction, "field 'recyclerAppliction'", RecyclerView.class);
    target.edtSearch = ViewFinder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
    // The clicked views are looked up without a type cast, since only their click listeners are
    // needed.
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBack();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnPhoto, "method 'btnPhoto'");
    btnPhotoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPhoto();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnVideo, "method 'btnVideo'");
    btnVideoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVideo();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnAudio, "method 'btnAudio'");
    btnAudioView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAudio();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnApk, "method 'btnApk'");
    btnApkView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.btnApk();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.imgSetting, "method 'imgSetting'");
    imgSettingView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.imgSetting();
      }
    });
  }

  @Override
  public void unbind() {
    LockScreenActivity target = this.target;
    // The check has to come first, because a repeated call would otherwise reach the view
    // references below after they were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScreenTitle = null;
    target.recyclerAppliction = null;
    target.edtSearch = null;
    target.progressBar = null;

    // Detaching each listener stops these views from calling into the activity once the binding is
    // cleared.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    btnAudioView.setOnClickListener(null);
    btnAudioView = null;
    btnApkView.setOnClickListener(null);
    btnApkView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
  }
}
