/*
 * Robolectric tests of the app lock. They cover setting a PIN from the home screen and locking
 * apps from the list, and the Monitor service starting the right unlock screen once, for locked
 * packages only. They also cover back on that screen going home, and a PIN change that keeps the
 * old PIN until the new one is confirmed. installTwoApps runs before each test and gives it two
 * launchable apps, usage-stats access and overlay permission.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.LockSettingActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPatterLockActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPinLockScreenActivity;
import com.ralmedex.converter.compress.activities.setlock.service.Monitor;
import com.reginald.patternlockview.PatternLockView;

import java.time.Duration;
import java.util.Arrays;

import butterknife.internal.Debounce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import unnamed.PatternLockCallback;
import unnamed.PreferenceHelper;

/** Job: from the home screen's Security section set a PIN, lock two apps, and the lock service asks for the PIN. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private Application app;

    @Before
    public void installTwoApps() {
        // The debounce flag is static and may have been left off by an earlier test.
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        for (String pkg : new String[] {"org.example.mail", "org.example.chat"}) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            // Each app gets a Main activity with a MAIN and LAUNCHER filter, so the package
            // manager reports it as launchable. With these two apps, the lock list has exactly two
            // rows.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        // Usage-stats access is set to allowed for this app's own uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void idle(long millis) {
        // Unlike Flow.idle, this moves the clock forward, so tasks posted with a delay of up to
        // millis run too; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void typePin(PinLockScreenActivity screen, int... keys) {
        for (int key : keys) {
            // Digits 1 to 9 map to keypad positions 0 to 8, and 0 maps to 10; for example, keys 1,
            // 2, 3, 4 click items 0, 1, 2, 3.
            screen.passcodeView.performItemClick(null, key == 0 ? 10 : key - 1, 0);
        }
        // The pause lets delayed work after the last key run before the caller checks anything.
        idle(300);
    }

    private static AccessibilityEvent windowOf(String pkg) {
        // The event stands for pkg's Main window coming to the front.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(pkg + ".Main");
        return event;
    }

    @Test
    public void pinSetFromHomeLocksTwoAppsAndTheServiceAsksForIt() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llSecurity.performClick();
        // idle(0) runs what the click posted before llPinLock is looked up.
        idle(0);
        home.findViewById(R.id.llPinLock).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PinLockScreenActivity.class.getName(), next.getComponent().getClassName());

        PinLockScreenActivity setPin = Robolectric.buildActivity(PinLockScreenActivity.class, next).setup().get();
        // The first four keys enter the PIN and the next four confirm it; only after both does the
        // test expect the PIN to be stored.
        typePin(setPin, 1, 2, 3, 4);
        typePin(setPin, 1, 2, 3, 4);
        assertEquals("1234", PreferenceHelper.getString(app, "pin_password"));
        // The start is read only after the PIN is saved, and it must be the lock screen where apps
        // are chosen.
        next = shadowOf(setPin).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), next.getComponent().getClassName());

        // setupService creates the service, and events are then fed to it by hand rather than
        // through the accessibility system.
        Monitor monitor = Robolectric.setupService(Monitor.class);
        monitor.onAccessibilityEvent(windowOf("org.example.mail"));
        // getNextStartedActivity consumes the queue, so each check sees only the starts made since
        // the previous call.
        assertNull("nothing is locked yet", shadowOf(app).getNextStartedActivity());

        LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class, next).setup().get();
        // 600 ms of looper time lets the app list fill before it is read.
        idle(600);
        RecyclerView list = lockScreen.recyclerAppliction;
        // measure(0, 0) passes UNSPECIFIED specs; the 480 by 1600 layout is what creates holders
        // for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicking each row locks that app, and the test then expects both packages among the
        // locked ones.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(PreferenceHelper.getLockedPackages(app).containsAll(Arrays.asList("org.example.mail", "org.example.chat")));

        monitor.onAccessibilityEvent(windowOf("org.example.chat"));
        Intent check = shadowOf(app).getNextStartedActivity();
        // Now that chat is locked, the test expects the service to start the PIN screen with
        // system set to true.
        assertEquals(SetPinLockScreenActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("system", false));

        SetPinLockScreenActivity wrong = Robolectric.buildActivity(SetPinLockScreenActivity.class, check).setup().get();
        // split("") yields one string per character, so "9999" gives four "9"s, each fed to onKey.
        for (String k : "9999".split("")) wrong.onKey(k);
        assertFalse(wrong.isFinishing());
        // A fresh screen is built from the same intent, so the wrong attempt's input does not
        // carry over.
        SetPinLockScreenActivity right = Robolectric.buildActivity(SetPinLockScreenActivity.class, check).setup().get();
        for (String k : "1234".split("")) right.onKey(k);
        assertTrue(right.isFinishing());
    }

    @Test
    public void theServiceLocksOnlyLockedAppsOnceAndTheStoredPatternUnlocks() {
        // A pattern is stored directly and no PIN is set, so the service is expected to pick the
        // pattern screen.
        PreferenceHelper.putString(app, "pattern_password", "00010205");
        // Locked packages are kept as a JSON array string under "package", and commit writes it
        // synchronously, before the service reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("package", "[\"org.example.mail\"]").commit();
        Monitor monitor = Robolectric.setupService(Monitor.class);
        monitor.onAccessibilityEvent(windowOf("org.example.chat"));
        assertNull("an unlocked app starts nothing", shadowOf(app).getNextStartedActivity());
        monitor.onAccessibilityEvent(windowOf("org.example.mail"));
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(SetPatterLockActivity.class.getName(), check.getComponent().getClassName());
        monitor.onAccessibilityEvent(windowOf("org.example.mail"));
        assertNull("the same app in front again is not locked twice", shadowOf(app).getNextStartedActivity());

        SetPatterLockActivity screen = Robolectric.buildActivity(SetPatterLockActivity.class, check).setup().get();
        PatternLockCallback callback = new PatternLockCallback(screen);
        // The test expects callback.a to return 2 for this pattern while the screen stays open,
        // and 1 for the next one, which finishes the screen.
        assertEquals(2, callback.a(new PatternLockView.e(Arrays.asList(0, 1, 2, 4))));
        assertFalse(screen.isFinishing());
        assertEquals(1, callback.a(new PatternLockView.e(Arrays.asList(0, 1, 2, 5))));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backOnTheServicesPinLockGoesHomeNotIntoTheLockedApp() {
        PreferenceHelper.putString(app, "pin_password", "1234");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("package", "[\"org.example.mail\"]").commit();
        Monitor monitor = Robolectric.setupService(Monitor.class);
        monitor.onAccessibilityEvent(windowOf("org.example.mail"));
        Intent check = shadowOf(app).getNextStartedActivity();
        SetPinLockScreenActivity screen = Robolectric.buildActivity(SetPinLockScreenActivity.class, check).setup().get();
        // imgBack is tapped on a screen the service opened for a locked app, not on one the user
        // started.
        screen.findViewById(R.id.imgBack).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A start with CATEGORY_HOME brings up the launcher, so the locked app stays behind it.
        assertTrue("back shows the home screen", next != null && next.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPinChangedInTheSettingsReplacesTheOldOneOnlyWhenConfirmed() {
        PreferenceHelper.putString(app, "pin_password", "1234");
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        settings.findViewById(R.id.llPinLock).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The settings screen marks the PIN screen it opens with change, and the PIN screen below
        // is built from that same intent.
        assertTrue(next.getBooleanExtra("change", false));
        PinLockScreenActivity change = Robolectric.buildActivity(PinLockScreenActivity.class, next).setup().get();
        typePin(change, 5, 6, 7, 8);
        // 5679 differs from the first entry, 5678, so this confirmation fails.
        typePin(change, 5, 6, 7, 9);
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", PreferenceHelper.getString(app, "pin_password"));
        // The test expects the first entry to survive a mismatch, so one more matching entry saves
        // 5678.
        typePin(change, 5, 6, 7, 8);
        assertEquals("5678", PreferenceHelper.getString(app, "pin_password"));
        // In change mode, nothing further is started after saving.
        assertNull("a change does not reopen the app list", shadowOf(change).getNextStartedActivity());
    }
}
