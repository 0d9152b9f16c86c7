/*
 * Keeps a receiver registered for screen off, screen on and the app's ENABLED and DISABLED actions
 * for as long as the service lives. The locking flag starts from the KEY_ENABLE_LOCKSCREEN
 * preference and is then switched by those two actions. A screen event starts ScreenLockService
 * only when locking is set and no lock screen is already showing.
 */
package com.ralmedex.converter.compress.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

/**
 * Runs while the lock screen is on: when the screen goes off or on it starts ScreenLockService, which
 * shows the lock screen. The app's "ENABLED" and "DISABLED" broadcasts turn that on and off while it
 * runs (a preview with the lock screen off sends them).
 */
public class LockStateService extends Service {
    public boolean locking;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ENABLED".equals(intent.getAction())) {
                locking = true;
            } else if ("DISABLED".equals(intent.getAction())) {
                locking = false;
            } else if (locking && !ScreenLockService.isShowing) {
                startService(new Intent(context, ScreenLockService.class));
            }
        }
    };

    /**
     * Returns true at the first running service whose class name matches; an empty list gives
     * false.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preference is read once, at creation. After that, changes reach a running service
        // only through the ENABLED and DISABLED broadcasts.
        locking = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_ENABLE_LOCKSCREEN", false);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("ENABLED");
        filter.addAction("DISABLED");
        // The receiver is not exported, so the ENABLED and DISABLED actions are taken only from
        // inside the app, while the system's screen broadcasts are still delivered.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
