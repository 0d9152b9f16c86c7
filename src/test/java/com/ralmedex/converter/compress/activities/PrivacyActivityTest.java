/*
 * Opens PrivacyActivity and checks its title from the privacy string, that its WebView was asked
 * to load the policy page under WebHost.DEFAULT_URL with JavaScript enabled, and that the back
 * button finishes the screen.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: read the privacy policy (a WebView of the policy page, on the web_server_url host); back leaves the screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsThePolicyPageAndBackCloses() {
        butterknife.internal.Debounce.reset();
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(activity.getString(com.ralmedex.converter.compress.R.string.privacy), activity.txtScreenTitle.getText().toString());
        // The shadow WebView only records the last requested URL, so this checks the string the
        // activity built, with the page name appended directly to DEFAULT_URL.
        assertEquals(unnamed.WebHost.DEFAULT_URL + "privacy_policy.html", shadowOf(activity.activity_main_webview).getLastLoadedUrl());
        assertTrue(activity.activity_main_webview.getSettings().getJavaScriptEnabled());
        activity.findViewById(com.ralmedex.converter.compress.R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
