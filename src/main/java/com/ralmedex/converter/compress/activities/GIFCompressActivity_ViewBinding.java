/*
 * Fills the activity's annotated view fields from a root view and connects the back image's click
 * to back(); unbind later reverses both. The constructor does a typed lookup for each field,
 * passing the view id, a label naming the field and the expected class to ViewFinder. The option
 * rows' own click listeners, the action button and the progress bar are not handled here; onCreate
 * sets them up. Calling unbind more than once throws.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class GIFCompressActivity_ViewBinding implements Unbinder {
  /**
   * This reference is cleared by unbind, and a null value here marks the binding as already
   * released.
   */
  public GIFCompressActivity target;

  /**
   * The back view is kept so that unbind can detach its click listener without looking the view up
   * again.
   */
  public View backView;

  @UiThread
  public GIFCompressActivity_ViewBinding(final GIFCompressActivity target, View source) {
    this.target = target;

    View view;
    // The views must exist in source with the types given. The results are stored straight into
    // the activity's public fields, which onCreate reads right after binding.
    target.txtFileName = ViewFinder.findViewAsType(source, R.id.txtFileName, "field 'txtFileName'", TextView.class);
    target.txtFileSize = ViewFinder.findViewAsType(source, R.id.txtFileSize, "field 'txtFileSize'", TextView.class);
    target.txtScreenTitle = ViewFinder.findViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.llFramFirst = ViewFinder.findViewAsType(source, R.id.llFramFirst, "field 'llFramFirst'", LinearLayout.class);
    target.llFramSecond = ViewFinder.findViewAsType(source, R.id.llFramSecond, "field 'llFramSecond'", LinearLayout.class);
    target.llFramThird = ViewFinder.findViewAsType(source, R.id.llFramThird, "field 'llFramThird'", LinearLayout.class);
    target.imgFramFirst = ViewFinder.findViewAsType(source, R.id.imgFramFirst, "field 'imgFramFirst'", ImageView.class);
    target.imgFramSecond = ViewFinder.findViewAsType(source, R.id.imgFramSecond, "field 'imgFramSecond'", ImageView.class);
    target.imgFramThird = ViewFinder.findViewAsType(source, R.id.imgFramThird, "field 'imgFramThird'", ImageView.class);
    target.llResolutionFirst = ViewFinder.findViewAsType(source, R.id.llResolutionFirst, "field 'llResolutionFirst'", LinearLayout.class);
    target.llResolutionSecond = ViewFinder.findViewAsType(source, R.id.llResolutionSecond, "field 'llResolutionSecond'", LinearLayout.class);
    target.llResolutionThird = ViewFinder.findViewAsType(source, R.id.llResolutionThird, "field 'llResolutionThird'", LinearLayout.class);
    target.imgResolutionFirst = ViewFinder.findViewAsType(source, R.id.imgResolutionFirst, "field 'imgResolutionFirst'", ImageView.class);
    target.imgResolutionSecond = ViewFinder.findViewAsType(source, R.id.imgResolutionSecond, "field 'imgResolutionSecond'", ImageView.class);
    target.imgResolutionThird = ViewFinder.findViewAsType(source, R.id.imgResolutionThird, "field 'imgResolutionThird'", ImageView.class);
    target.llRatioFirst = ViewFinder.findViewAsType(source, R.id.llRatioFirst, "field 'llRatioFirst'", LinearLayout.class);
    target.llRatioSecond = ViewFinder.findViewAsType(source, R.id.llRatioSecond, "field 'llRatioSecond'", LinearLayout.class);
    target.llRatioThird = ViewFinder.findViewAsType(source, R.id.llRatioThird, "field 'llRatioThird'", LinearLayout.class);
    target.llRatioForth = ViewFinder.findViewAsType(source, R.id.llRatioForth, "field 'llRatioForth'", LinearLayout.class);
    target.imgRatioFirst = ViewFinder.findViewAsType(source, R.id.imgRatioFirst, "field 'imgRatioFirst'", ImageView.class);
    target.imgRatioSecond = ViewFinder.findViewAsType(source, R.id.imgRatioSecond, "field 'imgRatioSecond'", ImageView.class);
    target.imgRatioThird = ViewFinder.findViewAsType(source, R.id.imgRatioThird, "field 'imgRatioThird'", ImageView.class);
    target.imgRatioForth = ViewFinder.findViewAsType(source, R.id.imgRatioForth, "field 'imgRatioForth'", ImageView.class);
    target.llRoatationFirst = ViewFinder.findViewAsType(source, R.id.llRoatationFirst, "field 'llRoatationFirst'", LinearLayout.class);
    target.llRoatationSecond = ViewFinder.findViewAsType(source, R.id.llRoatationSecond, "field 'llRoatationSecond'", LinearLayout.class);
    target.llRoatationThird = ViewFinder.findViewAsType(source, R.id.llRoatationThird, "field 'llRoatationThird'", LinearLayout.class);
    target.llRoatationForth = ViewFinder.findViewAsType(source, R.id.llRoatationForth, "field 'llRoatationForth'", LinearLayout.class);
    target.imgRoatationFirst = ViewFinder.findViewAsType(source, R.id.imgRoatationFirst, "field 'imgRoatationFirst'", ImageView.class);
    target.imgRoatationSecond = ViewFinder.findViewAsType(source, R.id.imgRoatationSecond, "field 'imgRoatationSecond'", ImageView.class);
    target.imgRoatationThird = ViewFinder.findViewAsType(source, R.id.imgRoatationThird, "field 'imgRoatationThird'", ImageView.class);
    target.imgRoatationForth = ViewFinder.findViewAsType(source, R.id.imgRoatationForth, "field 'imgRoatationForth'", ImageView.class);
    target.llSpeedFirst = ViewFinder.findViewAsType(source, R.id.llSpeedFirst, "field 'llSpeedFirst'", LinearLayout.class);
    target.llSpeedSecond = ViewFinder.findViewAsType(source, R.id.llSpeedSecond, "field 'llSpeedSecond'", LinearLayout.class);
    target.llSpeedThird = ViewFinder.findViewAsType(source, R.id.llSpeedThird, "field 'llSpeedThird'", LinearLayout.class);
    target.imgSpeedFirst = ViewFinder.findViewAsType(source, R.id.imgSpeedFirst, "field 'imgSpeedFirst'", ImageView.class);
    target.imgSpeedSecond = ViewFinder.findViewAsType(source, R.id.imgSpeedSecond, "field 'imgSpeedSecond'", ImageView.class);
    target.imgSpeedThird = ViewFinder.findViewAsType(source, R.id.imgSpeedThird, "field 'imgSpeedThird'", ImageView.class);
    view = ViewFinder.findView(source, R.id.imgBack, "method 'back'");
    backView = view;
    // The listener captures the final constructor parameter, not this.target, so it would keep
    // reaching the activity after unbind. That is why unbind removes the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GIFCompressActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so the binding holds no reference to the
    // activity even partway through the clearing steps.
    this.target = null;

    // Every bound view field is set back to null, so the activity stops referring to its views.
    // Any later selector call or click that reaches these fields would throw NullPointerException.
    // Non-view fields such as sourcePath are left as they are.
    target.txtFileName = null;
    target.txtFileSize = null;
    target.txtScreenTitle = null;
    target.llFramFirst = null;
    target.llFramSecond = null;
    target.llFramThird = null;
    target.imgFramFirst = null;
    target.imgFramSecond = null;
    target.imgFramThird = null;
    target.llResolutionFirst = null;
    target.llResolutionSecond = null;
    target.llResolutionThird = null;
    target.imgResolutionFirst = null;
    target.imgResolutionSecond = null;
    target.imgResolutionThird = null;
    target.llRatioFirst = null;
    target.llRatioSecond = null;
    target.llRatioThird = null;
    target.llRatioForth = null;
    target.imgRatioFirst = null;
    target.imgRatioSecond = null;
    target.imgRatioThird = null;
    target.imgRatioForth = null;
    target.llRoatationFirst = null;
    target.llRoatationSecond = null;
    target.llRoatationThird = null;
    target.llRoatationForth = null;
    target.imgRoatationFirst = null;
    target.imgRoatationSecond = null;
    target.imgRoatationThird = null;
    target.imgRoatationForth = null;
    target.llSpeedFirst = null;
    target.llSpeedSecond = null;
    target.llSpeedThird = null;
    target.imgSpeedFirst = null;
    target.imgSpeedSecond = null;
    target.imgSpeedThird = null;

    // Detaching the listener drops the anonymous ClickListener, together with the activity it
    // captured, from the back view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
