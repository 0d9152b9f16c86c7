/*
 * Shows the lock-screen overlay while the service runs and removes it when the service is
 * destroyed. Each start copies the stored PIN into the lock screen's preferences, creates the
 * overlay on first use and hands it the start intent. isShowing is the static flag
 * LockStateService checks before starting this service again.
 */
package com.ralmedex.converter.compress.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import unnamed.LockScreenOverlay;
import unnamed.PreferenceHelper;

/**
 * Shows the lock screen (LockScreenOverlay) over everything while it runs; started by LockStateService
 * when the screen goes off, or with the action PREVIEW_LOCK to preview it.
 */
public class ScreenLockService extends Service {
    public static boolean isShowing;
    public LockScreenOverlay overlay;

    public interface ServiceController {
    }

    public static class ServiceControllerImpl implements ServiceController {
        public final ScreenLockService service;

        public ServiceControllerImpl(ScreenLockService service) {
            this.service = service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The lock screen asks for the Security tab's PIN when one is set; without one a swipe unlocks.
        String pin = PreferenceHelper.getString(this, "pin_password");
        // An empty PIN is stored as a null PASSCODE with ENABLE_GESTURE false, and any other PIN
        // sets both. commit writes synchronously, so the values are stored before handleIntent
        // runs.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("PASSCODE", pin.isEmpty() ? null : pin)
                .putBoolean("ENABLE_GESTURE", !pin.isEmpty()).commit();
        // The overlay is kept across starts, so a repeated start reuses it and only passes it the
        // new intent.
        if (overlay == null) {
            overlay = new LockScreenOverlay(new ServiceControllerImpl(this));
        }
        overlay.handleIntent(intent);
        // With START_NOT_STICKY, a killed process does not get this service recreated with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (overlay != null) {
            overlay.hideOverlay(false);
        }
        super.onDestroy();
    }
}
