/*
 * Pattern-lock screen. After binding the views, it sets the title and installs a
 * PatternConfirmListener, built from this activity, as the lock view's callback. Inside this
 * class, pattern and confirmPattern are never assigned, and confirmed only starts as false.
 */
package com.ralmedex.converter.compress.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.reginald.patternlockview.PatternLockView;

import unnamed.Logger4;
import unnamed.PatternConfirmListener;

public class PatterLockScreenActivity extends BaseActivity {

    @BindView(R.id.lockView)
    public PatternLockView lockView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.txtPattern)
    public TextView txtPattern;
    public String pattern;
    public String confirmPattern;
    public boolean confirmed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_patter_lock_screen);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Pattern Lock");
        lockView.setCallBack(new PatternConfirmListener(this));

    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.logBack(this);
    }

}
