/*
 * Exercises FeedbackActivity end to end against a WebStandIn whose url() is stored under
 * WebHost.KEY before each test and stopped afterwards. fill builds the activity and sets all four
 * inputs. One test reaches the screen from the drawer, sends the form and reads the JSON body the
 * server collected in its feedback list. The other shows that a blank name or a malformed email is
 * refused with a toast, nothing is posted and the send button stays usable.
 */
package com.ralmedex.converter.compress.activities.setlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.WebHost;
import unnamed.WebStandIn;

/** Job: the drawer's "Feedback" posts a rating and a suggestion as JSON to the feedback endpoint. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Its feedback list collects each posted body as a string, and the first test parses entry 0
     * as JSON.
     */
    private WebStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new WebStandIn(0, "1.0");
        // commit() makes the address visible synchronously, before FeedbackActivity is built and
        // sends anything.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(WebHost.KEY, server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Only the name and email vary between tests; the suggestion and the four-star rating are
     * fixed so the posted JSON can be checked field by field.
     */
    private static FeedbackActivity fill(String name, String email) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.edtName.setText(name);
        activity.edtEmail.setText(email);
        activity.edtSuggestion.setText("Works well offline");
        // The rating is a float, so 4 is expected to arrive in the JSON as the string "4.0".
        activity.scaleRatingBar.setRating(4);
        return activity;
    }

    @Test
    public void fromTheDrawerFourStarsAndTheTextReachTheEndpoint() throws Exception {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // Menu item index 7 must start FeedbackActivity, which the component name check below
        // confirms.
        home.menuListener.onMenuItemClick(home, home.menuItems.get(7));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        FeedbackActivity activity = fill("Ann", "ann@example.org");
        activity.btnFeedback.performClick();
        // The post completes off the main thread, so this polls up to 100 times with 50 ms sleeps
        // (about 5 s), idling the main looper each round so the completion can toast and finish.
        // It stops once a body has arrived and the activity is finishing.
        for (int i = 0; i < 100 && (server.feedback.isEmpty() || !activity.isFinishing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject posted = new JSONObject(server.feedback.get(0));
        assertEquals("4.0", posted.getString("rate"));
        assertEquals("Works well offline", posted.getString("suggestion"));
        assertEquals("ann@example.org", posted.getString("emailId"));
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNameOrABadAddressIsRefusedAndNothingIsSent() throws Exception {
        // A name made only of a space must count as empty, so surrounding whitespace is not enough
        // to pass.
        FeedbackActivity activity = fill(" ", "ann@example.org");
        activity.btnFeedback.performClick();
        assertEquals("Enter your name!", ShadowToast.getTextOfLatestToast());
        activity.edtName.setText("Ann");
        // An address without an @ sign must fail the email check even though the name is now
        // valid.
        activity.edtEmail.setText("ann.example.org");
        activity.btnFeedback.performClick();
        assertEquals("Enter valid email!", ShadowToast.getTextOfLatestToast());
        // Gives any post that had started anyway 200 ms to reach the server before asserting that
        // nothing arrived.
        Thread.sleep(200);
        assertTrue(server.feedback.isEmpty());
        // A refused form must leave the button enabled so the user can correct the input and
        // retry.
        assertTrue(activity.btnFeedback.isEnabled());
    }
}
