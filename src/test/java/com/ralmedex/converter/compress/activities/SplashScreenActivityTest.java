/*
 * These tests cover the splash screen. With camera and storage permissions granted, it creates an
 * app-named folder in external storage and starts NavigationDrawerActivity. The test then builds
 * that activity from the captured intent and checks the first fragment, the menu size and the
 * Compress tab. A second test hands the splash a permission result with one denial and expects it
 * to finish.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.fragments.CompressFragment;
import com.ralmedex.converter.compress.fragments.ConverterFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Polls for up to 60 rounds of 100 ms, about 6 s of real time. Each round sleeps and then
     * drains the main looper, so work that runs late or off the main thread can post its
     * startActivity. It returns the first started intent, or null if none came, and the caller
     * asserts on that.
     */
    private static Intent waitForNextActivity(SplashScreenActivity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void withPermissionsTheSplashMakesTheAppFolderAndOpensTheHomeScreenOnConverter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All three permissions are granted before setup so the splash does not stop to request
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);
        assertNotNull("the splash opens the next screen", next);
        assertEquals(NavigationDrawerActivity.class.getName(), next.getComponent().getClassName());
        // The folder is named by the app_name string and sits directly in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).isDirectory());

        // The home screen is built from the splash's own intent, so any extras it carries take
        // effect.
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(shown instanceof ConverterFragment);
        // The drawer menu is expected to hold exactly 9 rows.
        assertEquals(9, home.menuAdapter.getItemCount());

        home.llCompress.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof CompressFragment);
        // The selected tab's text takes the text_selecte color.
        assertEquals(home.getResources().getColor(R.color.text_selecte), home.txtCompress.getCurrentTextColor());
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Request code 100 with codes granted, denied, granted: one denial among three is enough
        // to close the splash. The permission names are left as nulls.
        splash.onRequestPermissionsResult(100, new String[3], new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(splash.isFinishing());
    }
}
