/*
 * Feedback form with name, email and suggestion fields, a rating bar and a send button. onCreate
 * binds the views, reads the app's versionCode and gives the button a FeedbackClickListener built
 * from this activity. It then initializes ByteUtil2 and sets its callback to a new
 * FeedbackListener.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.willy.ratingbar.ScaleRatingBar;

import unnamed.ByteUtil2;
import unnamed.FeedbackClickListener;
import unnamed.FeedbackListener;
import unnamed.Logger4;

public class FeedbackActivity extends BaseActivity
{
    public String tag = FeedbackActivity.class.getSimpleName();
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    @BindView(R.id.progressBar)
    public RelativeLayout progressBar;

    @BindView(R.id.edtName)
    public EditText edtName;
    @BindView(R.id.edtEmail)
    public EditText edtEmail;
    @BindView(R.id.edtSuggestion)
    public EditText edtSuggestion;
    @BindView(R.id.btnFeedback)
    public LinearLayout btnFeedback;
    @BindView(R.id.simpleRatingBar)
    public ScaleRatingBar scaleRatingBar;

    /**
     * Stays 0 when the package lookup below fails.
     */
    public int versionCode = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        ButterKnife.bind(this);

        txtScreenTitle.setText(R.string.feedback);

        try {
            // Looks up this app's own package with no extra flags; a NameNotFoundException is only
            // printed.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        FeedbackClickListener feedbackClickListener = new FeedbackClickListener(this);
        btnFeedback.setOnClickListener(feedbackClickListener);
        ByteUtil2.initialize(getApplicationContext());
        FeedbackListener feedbackListener = new FeedbackListener();
        // callback is set through the class name, so it is a single static slot; each new
        // FeedbackActivity replaces the listener left by the one before.
        ByteUtil2.callback = feedbackListener;
    }

    @OnClick(R.id.imgBack)
    public void back()
    {
        // finish() only schedules the close, so the Logger4 call still runs.
        finish();
        Logger4.onScreenClosed(this);
    }
}
