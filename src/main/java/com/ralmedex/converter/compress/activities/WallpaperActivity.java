/*
 * Stores the lock-screen switch and the chosen wallpaper index in the default shared preferences,
 * and starts or stops the services that show the lock screen. Turning the switch on starts
 * LockStateService and first opens the overlay-permission settings when that permission is
 * missing. Turning it off stops both LockStateService and ScreenLockService. Each bundled
 * wallpaper gets a tappable thumbnail that saves its index under KEY_INDEX_WALLPAPER.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.services.LockStateService;
import com.ralmedex.converter.compress.services.ScreenLockService;

import java.io.IOException;
import java.io.InputStream;

/**
 * The lock-screen settings: turns the lock screen on (LockStateService runs and shows it whenever the
 * screen goes off) or off, previews it, and picks its wallpaper among the bundled ones.
 */
public class WallpaperActivity extends BaseActivity {
    /**
     * Raw resource ids in display order; a position in this array is the index saved as
     * KEY_INDEX_WALLPAPER, so reordering it changes which image a saved index refers to.
     */
    public static int[] wallpapers = {R.raw.wallpaper1, R.raw.wallpaper2, R.raw.wallpaper3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ((TextView) findViewById(R.id.txtScreenTitle)).setText("Lock Screen");
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Switch lockScreen = findViewById(R.id.swLockScreen);
        // The saved state is applied before the listener is attached, so opening the screen does
        // not start or stop any service.
        lockScreen.setChecked(preferences.getBoolean("KEY_ENABLE_LOCKSCREEN", false));
        lockScreen.setOnCheckedChangeListener((button, on) -> {
            // commit() writes synchronously, so the new value is stored before either service is
            // started or stopped below.
            preferences.edit().putBoolean("KEY_ENABLE_LOCKSCREEN", on).commit();
            if (on) {
                // The lock screen is drawn over other apps.
                if (!Settings.canDrawOverlays(this)) {
                    // The settings screen opens without waiting for the user's choice, and the
                    // service below is started either way.
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                }
                startService(new Intent(this, LockStateService.class));
            } else {
                stopService(new Intent(this, LockStateService.class));
                stopService(new Intent(this, ScreenLockService.class));
            }
        });
        findViewById(R.id.btnPreview).setOnClickListener(v -> startService(new Intent(this, ScreenLockService.class).setAction("PREVIEW_LOCK")));
        LinearLayout list = findViewById(R.id.llWallpapers);
        // 90 dp in pixels; with density 2.0 a thumbnail is 180 px wide and 180 * 16 / 9 = 320 px
        // tall.
        int width = (int) (90 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < wallpapers.length; i++) {
            ImageView thumb = new ImageView(this);
            try (InputStream in = getResources().openRawResource(wallpapers[i])) {
                // The whole raw image is decoded at full size; if decoding fails, decodeStream
                // yields null and the thumbnail stays empty, and an IOException from closing the
                // stream is ignored.
                thumb.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException ignored) {
            }
            // A per-iteration copy of i, since the lambda can only capture an effectively final
            // variable.
            int index = i;
            thumb.setOnClickListener(v -> {
                preferences.edit().putInt("KEY_INDEX_WALLPAPER", index).apply();
                // The toast numbers wallpapers from 1, while the stored index starts at 0.
                Toast.makeText(this, "Wallpaper " + (index + 1) + " set", Toast.LENGTH_SHORT).show();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 16 / 9);
            // These margins are raw pixels and are not scaled by density like the width.
            params.setMargins(8, 8, 8, 8);
            list.addView(thumb, params);
        }
    }
}
