/*
 * Opens More Apps from the home drawer and Settings directly, and checks that each shows what it
 * should and finishes on its back icon. More Apps is reached by calling the drawer's menuListener
 * with menu item 8 and building the activity from the intent home started.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import butterknife.internal.Debounce;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WebHost;

/** Job: the drawer's "More Apps" page (a WebView on the web_server_url host) and the settings screen open and go back. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsAndSettingsTest {

    @Test
    public void moreAppsAndSettingsOpenAndGoBack() {
        Debounce.reset();
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.menuListener.onMenuItemClick(home, home.menuItems.get(8));
        Intent next = shadowOf(home).getNextStartedActivity();
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, next).setup().get();
        // Robolectric's WebView shadow records the URL passed to it, so the address is checked
        // without any network.
        assertEquals(WebHost.DEFAULT_URL + "moreApp/", shadowOf(more.webView).getLastLoadedUrl());
        more.findViewById(R.id.imgBack).performClick();
        assertTrue(more.isFinishing());

        // Settings is built on its own, without going through the drawer.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", settings.txtScreenTitle.getText().toString());
        settings.findViewById(R.id.imgBack).performClick();
        assertTrue(settings.isFinishing());

    }
}
