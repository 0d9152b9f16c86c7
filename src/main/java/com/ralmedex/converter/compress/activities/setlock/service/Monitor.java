/*
 * Watches foreground window changes and, when a locked app comes to the front, opens a PIN or
 * pattern lock screen over it. A window-state event is first resolved to an activity through
 * tryGetActivity, and events that do not name a known activity are ignored. The package is then
 * compared with currentPackage, and the shared count records whether it changed. Only on a change
 * to a package in PreferenceHelper's locked list does the service choose a lock screen: PIN if a
 * four-character PIN is stored, otherwise pattern if a pattern is stored. Events from this app's
 * own package are treated as the previous package, so showing the lock screen does not count as
 * leaving the locked app.
 */
package com.ralmedex.converter.compress.activities.setlock.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.accessibility.AccessibilityEvent;

import com.ralmedex.converter.compress.activities.setlock.SetPatterLockActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPinLockScreenActivity;

import java.util.ArrayList;

import unnamed.MathStringHelpers;
import unnamed.PreferenceHelper;
import unnamed.ViewModeHolder;

public class Monitor extends AccessibilityService {
    public String tag = Monitor.class.getSimpleName();
    /**
     * Set to 0 when the foreground package differs from currentPackage and 1 when it repeats. Only
     * 0 allows a lock screen to open. It is static, so it is shared by every instance.
     */
    public static int count = 0;
    /**
     * Last foreground package seen, other than this app's own. It starts empty, so the first
     * activity event always counts as a change.
     */
    public String currentPackage = "";

    public Monitor() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            StringBuilder sb = new StringBuilder();
            if (!event.getText().isEmpty()) {
                for (CharSequence txt : event.getText()) {
                    sb.append(txt);
                }
                String eventText = sb.toString();
                if (eventText.equals("video call")) {
                }
            }
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Both values are dereferenced with toString to build the ComponentName, so events
            // missing either one are skipped.
            if (event.getPackageName() != null && event.getClassName() != null) {
                ComponentName componentName = new ComponentName(event.getPackageName().toString(), event.getClassName().toString());

                // A window class the package manager does not know as an activity of that package
                // yields null, and the event then has no effect.
                ActivityInfo activityInfo = tryGetActivity(componentName);
                boolean isActivity = activityInfo != null;

                if (isActivity) {
                    String foregroundPackage = componentName.getPackageName();
                    // The shared holder gets the raw package, including this app's own, before the
                    // substitution below.
                    ViewModeHolder.foregroundPackage = foregroundPackage;
                    // Mapping this app's package to currentPackage makes it look unchanged. When
                    // the lock screen opens over app "a", currentPackage stays "a", so returning
                    // to "a" after unlocking does not lock it again.
                    if (foregroundPackage.equals("com.ralmedex.converter.compress")) {
                        foregroundPackage = currentPackage;
                    }
                    // The built message is not used
                    MathStringHelpers.newBuilder("getPackageNameList : ").append(PreferenceHelper.getLockedPackages(Monitor.this)).toString();

                    // A null list from PreferenceHelper is treated as empty, so no package is
                    // locked.
                    ArrayList<String> allLockedApp = PreferenceHelper.getLockedPackages(Monitor.this) == null ? new ArrayList<>() : PreferenceHelper.getLockedPackages(Monitor.this);
                    // Example: currentPackage is "a" and an event arrives for "b"; count becomes
                    // 0, currentPackage becomes "b" and the lock check runs. A second event for
                    // "b" sets count to 1 and is skipped.
                    if (!foregroundPackage.equals(currentPackage)) {
                        count = 0;
                        currentPackage = foregroundPackage;
                    } else {
                        count = 1;
                    }
                    if (count < 1 && !foregroundPackage.equals("com.ralmedex.converter.compress")) {
                        if (allLockedApp.contains(foregroundPackage)) {
                            Intent intent = null;

                            SharedPreferences pinPassword = getSharedPreferences("pin_password", Context.MODE_PRIVATE);
                            String pin = pinPassword.getString("pin_password", "");

                            // The PIN takes priority only when it is exactly four characters. If
                            // there is no such PIN and no stored pattern, intent stays null and
                            // nothing is launched.
                            if (pin.length() == 4) {
                                intent = new Intent(Monitor.this, SetPinLockScreenActivity.class);
                                intent.putExtra("system", true);
                            } else {
                                SharedPreferences pattern = getSharedPreferences("pattern_password", Context.MODE_PRIVATE);
                                String pat = pattern.getString("pattern_password", "");
                                if (!pat.equals("")) {
                                    intent = new Intent(Monitor.this, SetPatterLockActivity.class);
                                    intent.putExtra("system", true);
                                }
                            }

                            if (intent != null) {
                                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                                // service context; without it startActivity throws.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the activity's metadata, or null when the package manager has no such component.
     */
    private ActivityInfo tryGetActivity(ComponentName componentName) {
        try {
            return getPackageManager().getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
    }

}
