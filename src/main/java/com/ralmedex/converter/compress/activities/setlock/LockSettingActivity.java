/*
 * Settings screen for the app lock, which marks the active lock type by swapping each icon between
 * a selected and an unselected drawable. The fingerprint icon follows the "finger_password" value,
 * where "1" means on. The PIN and pattern icons follow whether "pin_password" holds exactly four
 * characters. Tapping the fingerprint row flips that value through PreferenceHelper; tapping the
 * PIN or pattern row opens the matching lock screen through openLockScreen(); the lock-screen row
 * opens WallpaperActivity.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.activities.PatterLockScreenActivity;
import com.ralmedex.converter.compress.activities.PinLockScreenActivity;
import com.ralmedex.converter.compress.activities.WallpaperActivity;

import unnamed.Logger4;
import unnamed.PreferenceHelper;

public class LockSettingActivity extends BaseActivity {
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgLockPattern)
    public ImageView imgLockPattern, imgLockPin, imgLockFinger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Setting");
        findViewById(R.id.llLockScreen).setOnClickListener(v -> startActivity(new Intent(this, WallpaperActivity.class)));

        // This value is read only here, so the icon shows the state stored at creation; after
        // that, llFingerLock() sets the icon itself on each tap.
        if (getSharedPreferences("finger_password", MODE_PRIVATE).getString("finger_password", "").equals("1")) {
            imgLockFinger.setImageResource(R.drawable.security_selected);
        } else {
            imgLockFinger.setImageResource(R.drawable.security_unselected);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume so the icons update after returning from the PIN screen. A
        // stored PIN of length 4 marks PIN as selected; any other length, including an empty or
        // missing value, marks pattern as selected.
        if (getSharedPreferences("pin_password", MODE_PRIVATE).getString("pin_password", "").length() == 4) {
            imgLockPin.setImageResource(R.drawable.security_selected);
            imgLockPattern.setImageResource(R.drawable.security_unselected);
        } else {
            imgLockPin.setImageResource(R.drawable.security_unselected);
            imgLockPattern.setImageResource(R.drawable.security_selected);
        }
    }

    @OnClick
    public void imgBack() {
        finish();
        Logger4.onScreenChanged(getApplicationContext());
    }

    @OnClick
    public void llFingerLock() {
        // Each tap inverts the stored flag: "1" becomes "0", and any other value, including none,
        // becomes "1". The icon is set to match.
        if (getSharedPreferences("finger_password", MODE_PRIVATE).getString("finger_password", "").equals("1")) {
            imgLockFinger.setImageResource(R.drawable.security_unselected);
            PreferenceHelper.saveString(LockSettingActivity.this, "finger_password", "0");
        } else {
            imgLockFinger.setImageResource(R.drawable.security_selected);
            PreferenceHelper.saveString(LockSettingActivity.this, "finger_password", "1");
        }
    }

    @OnClick
    public void llPinLock() {
        openLockScreen(1);
    }

    @OnClick
    public void llPatternLock() {
        openLockScreen(0);
    }

    /**
     * Type 0 opens the pattern screen, and type 1 opens the PIN screen with the "change" extra set
     * to true. Any other value does nothing.
     */
    public final void openLockScreen(int type) {

        Intent intent;
        switch (type) {
            case 0:
                intent = new Intent(LockSettingActivity.this, PatterLockScreenActivity.class);
                startActivity(intent);
                Logger4.onScreenChanged(getApplicationContext());
                break;
            case 1:
                intent = new Intent(LockSettingActivity.this, PinLockScreenActivity.class);
                intent.putExtra("change", true);
                startActivity(intent);
                Logger4.onScreenChanged(getApplicationContext());
                break;
        }
    }
}
