/*
 * Connects VideoPreviewActivity's title text and PlayerView to the inflated layout and routes
 * clicks on imgBack to back(), in the form ButterKnife's Unbinder expects. unbind clears both view
 * fields and detaches the click listener.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    public VideoPreviewActivity target;
    public View backView;

    @UiThread
    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
        this.target = target;
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.videoView = ViewFinder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PlayerView.class);
        this.backView = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        // The listener captures the target parameter, so it must be removed in unbind for the
        // activity to be released.
        this.backView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        VideoPreviewActivity bound = this.target;
        // Returns at once when already unbound, so a second call does nothing.
        if (bound == null) {
            return;
        }
        this.target = null;
        bound.txtScreenTitle = null;
        bound.videoView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }

}
