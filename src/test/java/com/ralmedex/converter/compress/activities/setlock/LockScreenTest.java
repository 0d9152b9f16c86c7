/*
 * Drives the replacement lock screen through its services with real graphics, so wallpaper pixels
 * can be read back. Turning the switch on starts LockStateService, which reacts to screen-off and
 * screen-on broadcasts by starting ScreenLockService. ScreenLockService adds
 * ScreenLockManager.INSTANCE.serviceLayout as an overlay window, and lockShown checks for it in
 * the window manager shadow. Robolectric only records service starts, so each test builds every
 * recorded service itself. Static state in PreferenceHelper, ScreenLockService and Debounce is
 * reset before each test, because the singletons outlive a single test.
 */
package com.ralmedex.converter.compress.activities.setlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.WallpaperActivity;
import com.ralmedex.converter.compress.services.LockStateService;
import com.ralmedex.converter.compress.services.ScreenLockService;
import com.ralmedex.converter.compress.views.ServiceLayout;

import java.time.Duration;

import butterknife.internal.Debounce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.PreferenceHelper;
import unnamed.ScreenLockManager;

/** Job: turn the replacement lock screen on in the lock settings; it shows on screen-off and the app-lock PIN unlocks it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
    private Application app;

    @Before
    public void setUp() {
        // The static Debounce state is reset so that clicks from an earlier test cannot swallow
        // this test's clicks.
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        // The singleton's preferences field and the static isShowing flag survive between tests,
        // so both are reset here to start each test unlocked with freshly read preferences.
        PreferenceHelper.INSTANCE.preferences = null;
        ScreenLockService.isShowing = false;
        // Grants the overlay permission, so the lock layout can be added as a window at all.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Advances the paused main looper by the given time; 0 just runs what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void typePin(String pin) {
        // The array index equals the digit, so each character maps to its key with digit - '0'.
        // For example, '7' gives index 7 and passcode_btn7; a non-digit character would index
        // outside the array.
        int[] keys = {R.id.passcode_btn0, R.id.passcode_btn1, R.id.passcode_btn2, R.id.passcode_btn3, R.id.passcode_btn4,
                R.id.passcode_btn5, R.id.passcode_btn6, R.id.passcode_btn7, R.id.passcode_btn8, R.id.passcode_btn9};
        for (char digit : pin.toCharArray()) {
            ScreenLockManager.INSTANCE.pinLockLayout.keypad.findViewById(keys[digit - '0']).performClick();
        }
    }

    private boolean lockShown() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The lock counts as shown only while serviceLayout is one of the windows added through
        // the window manager.
        return windows.getViews().contains(ScreenLockManager.INSTANCE.serviceLayout);
    }

    @Test
    public void turnedOnItShowsOnScreenOffWithTheWallpaperAndOnlyTheStoredPinUnlocks() throws Exception {
        // This stored PIN is the only one that may unlock; typing 9999 below must fail.
        PreferenceHelper.putString(app, "pin_password", "1234");
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // The lock-screen row in the settings opens the wallpaper chooser, which is built from the
        // recorded intent.
        settings.findViewById(R.id.llLockScreen).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
        ((LinearLayout) wallpapers.findViewById(R.id.llWallpapers)).getChildAt(1).performClick();
        Switch lockScreen = wallpapers.findViewById(R.id.swLockScreen);
        // Switching on requests LockStateService, which Robolectric records without running, so
        // the test builds and starts it on the next lines.
        lockScreen.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockStateService.class.getName(), started.getComponent().getClassName());
        // Once started, the service is set up to react to the screen broadcasts that follow.
        Robolectric.buildService(LockStateService.class, started).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcast delivery is queued on the main looper, so it must be idled before the
        // resulting service start is recorded.
        idle(0);
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(ScreenLockService.class.getName(), lock.getComponent().getClassName());
        ScreenLockService service = Robolectric.buildService(ScreenLockService.class, lock).create().startCommand(0, 1).get();
        assertTrue(lockShown());
        assertTrue(ScreenLockService.isShowing);
        ImageView wallpaper = ScreenLockManager.INSTANCE.serviceLayout.findViewById(R.id.image_wallpaper);
        // The wallpaper is set asynchronously, so this polls up to 50 times with 20 ms sleeps
        // (about 1 s), idling between checks.
        for (int i = 0; i < 50 && wallpaper.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(0);
        }
        // The top-left pixel must match the wallpaper picked from row 1 of the chooser.
        assertEquals(0xFF00695C, ((BitmapDrawable) wallpaper.getDrawable()).getBitmap().getPixel(0, 0));

        // The shortcut opens the PIN pad, which typePin drives through its keypad.
        ScreenLockManager.INSTANCE.passcodeShortcut.performClick();
        typePin("9999");
        assertEquals("Wrong PIN", ScreenLockManager.INSTANCE.pinLockLayout.title.getText().toString());
        // After a wrong PIN the title reports it and input is disabled, so keys pressed
        // immediately afterwards would be ignored.
        assertFalse(ScreenLockManager.INSTANCE.pinLockLayout.inputEnabled);
        // Advancing 600 ms lets input become enabled again, while the lock itself must stay shown.
        idle(600);
        assertTrue(lockShown());
        typePin("1234");
        // The correct PIN removes the overlay window synchronously, clears isShowing and plays the
        // unlock sound.
        assertFalse(lockShown());
        assertFalse(ScreenLockService.isShowing);
        assertTrue(shadowOf(service.overlay.soundPool).wasResourcePlayed(R.raw.sound));

        // Switching off must stop LockStateService, so screen-off no longer brings the lock up.
        lockScreen.performClick();
        assertEquals(LockStateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theBroadcastsSwitchItWithoutAPinASwipeUnlocksAndTurnedOffTheServiceStops() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The lock is enabled through the preference alone, without the settings screen and with
        // no PIN stored.
        preferences.edit().putBoolean("KEY_ENABLE_LOCKSCREEN", true).commit();
        Robolectric.setupService(LockStateService.class);
        // The intent is scoped to this app's package so the app's receivers get it. After
        // DISABLED, a screen-on broadcast must start nothing, which the null check below proves.
        app.sendBroadcast(new Intent("DISABLED").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        assertNull(shadowOf(app).getNextStartedService());
        // ENABLED turns it back on, so the next screen-on starts ScreenLockService.
        app.sendBroadcast(new Intent("ENABLED").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        ScreenLockService service = Robolectric.buildService(ScreenLockService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        ServiceLayout lock = ScreenLockManager.INSTANCE.serviceLayout;
        // With no PIN stored, the passcode shortcut is hidden and only a swipe can unlock.
        assertEquals(View.INVISIBLE, ScreenLockManager.INSTANCE.passcodeShortcut.getVisibility());
        // Laying the view out at 480 by 800 gives it bounds, so the touches land inside it. The
        // gesture goes from y 700 down the screen to y 100, an upward swipe of 600 px.
        lock.layout(0, 0, 480, 800);
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 700, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 100, 0));
        assertFalse(lockShown());

        preferences.edit().putBoolean("KEY_ENABLE_LOCKSCREEN", false).commit();
        // With the preference now false, a new start command (id 2) must make the service stop
        // itself.
        service.onStartCommand(new Intent(app, ScreenLockService.class), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
