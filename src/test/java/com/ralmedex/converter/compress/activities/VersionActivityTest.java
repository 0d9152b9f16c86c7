/*
 * Drives VersionActivity under Robolectric against a WebStandIn. Before each test, the
 * WebStandIn's url() is written under WebHost.KEY in the default shared preferences, and it is
 * stopped after the test. Each test opens the screen and calls check to click the update row and
 * run the main looper until a dialog exists. It then asserts on that dialog's message and buttons,
 * or on there being no dialog. The WebStandIn reports "1.0", which matches the installed version,
 * unless a test changes storeVersion before building the activity.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import butterknife.internal.Debounce;

import com.ralmedex.converter.compress.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.WebHost;
import unnamed.WebStandIn;

/** Job: the drawer's "Version" compares the installed version (1.0) with the store page's. */
@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {
    /**
     * A new one is created for every test, so a storeVersion change made in one test never reaches
     * another.
     */
    private WebStandIn store;

    @Before
    public void startStore() throws Exception {
        // Debounce state is static, so it is reset here so that clicks from an earlier test cannot
        // affect this one.
        Debounce.reset();
        store = new WebStandIn(0, "1.0");
        // commit() writes synchronously, so the address is stored before any activity built later
        // in the test reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(WebHost.KEY, store.url()).commit();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    private static AlertDialog check(VersionActivity activity) {
        activity.findViewById(R.id.txtCheckUpdate).performClick();
        // Advances the paused main looper by 1.5 s so that work the click posts with a delay
        // inside that window runs; idle() then runs anything that work posted in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no dialog was shown, and the no-network test relies on exactly that.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void fromTheDrawerTheSameVersionIsReportedUpToDate() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // Menu item index 4 is the entry that starts VersionActivity; the activity is then built
        // from the intent the drawer started, not from a bare class.
        home.menuListener.onMenuItemClick(home, home.menuItems.get(4));
        Intent next = shadowOf(home).getNextStartedActivity();
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class, next).setup().get();
        assertEquals("1.0", activity.txtVersionName.getText().toString());

        AlertDialog dialog = check(activity);
        assertEquals(activity.getString(R.string.youAreUpdatedMessage), shadowOf(dialog).getMessage().toString());
        // The negative button of the up-to-date dialog must finish the screen, which the pending
        // main-looper work confirms once idled.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHigherStoreVersionOffersTheUpdate() {
        // Raised before the activity is built, so the check compares 1.1 against the installed 1.0
        // and must offer the update.
        store.storeVersion = "1.1";
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        AlertDialog dialog = check(activity);
        assertEquals(activity.getString(R.string.youAreNotUpdatedMessage), shadowOf(dialog).getMessage().toString());
        // The positive button must start a store intent whose data names this app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutANetworkNothingIsFetched() {
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        // The network is removed only after setup, so only the click inside check sees no
        // connection; check then finds no dialog and a toast instead.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(null, check(activity));
        assertEquals("Internet Connection Required!!", ShadowToast.getTextOfLatestToast());
    }
}
