/*
 * Shows the settings layout under a "Settings" title; back closes the screen and then calls
 * Logger4.applyTransition with it.
 */
package com.ralmedex.converter.compress.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import unnamed.Logger4;

/**
 * The settings screen: a titled page whose back button closes it.
 */
public class SettingsActivity extends BaseActivity {
    public TextView txtScreenTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding comes before txtScreenTitle is used.
        ButterKnife.bind(this);
        txtScreenTitle.setText("Settings");
    }

    public void back() {
        finish();
        Logger4.applyTransition(this);
    }
}
