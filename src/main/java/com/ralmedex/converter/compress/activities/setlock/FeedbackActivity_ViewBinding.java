/*
 * Fills FeedbackActivity's seven view fields from a layout root and routes clicks on imgBack to
 * back(). unbind sets all seven fields to null and detaches the back listener. It works once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;
import com.willy.ratingbar.ScaleRatingBar;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View imgBackView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
    target.edtName = ViewFinder.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtEmail = ViewFinder.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtSuggestion = ViewFinder.findRequiredViewAsType(source, R.id.edtSuggestion, "field 'edtSuggestion'", EditText.class);
    // btnFeedback is only bound here; the activity sets its click listener in onCreate.
    target.btnFeedback = ViewFinder.findRequiredViewAsType(source, R.id.btnFeedback, "field 'btnFeedback'", LinearLayout.class);
    // The names differ here: the layout id is simpleRatingBar, while the activity field is
    // scaleRatingBar.
    target.scaleRatingBar = ViewFinder.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'scaleRatingBar'", ScaleRatingBar.class);
    // imgBack has a click handler only, no field.
    view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.txtScreenTitle = null;
    target.progressBar = null;
    target.edtName = null;
    target.edtEmail = null;
    target.edtSuggestion = null;
    target.btnFeedback = null;
    target.scaleRatingBar = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
