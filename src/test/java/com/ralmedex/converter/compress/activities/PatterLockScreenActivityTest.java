/*
 * Lays out PatterLockScreenActivity at a fixed size so its PatternLockView has real bounds, then
 * feeds the view synthetic touch sequences to draw patterns. A first drawing of at least four
 * nodes moves the screen to confirmation; a matching second drawing finishes it, stores the
 * pattern and clears a stored PIN. A drawing that is too short, or a second drawing that differs,
 * gives a toast and stores nothing.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.reginald.patternlockview.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceHelper;

/** Job: set an app-lock pattern (draw it, confirm it, it is stored as the pattern password). */
@RunWith(RobolectricTestRunner.class)
public class PatterLockScreenActivityTest {

    private static PatterLockScreenActivity open() {
        PatterLockScreenActivity activity = Robolectric.buildActivity(PatterLockScreenActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Without measure and layout the lock view is 0x0 and every computed touch point would
        // land at its origin.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return activity;
    }

    /** Drags a finger across the given nodes (0..8, row by row) of the 3x3 lock view. */
    private static void draw(PatternLockView view, int... nodes) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // Node n sits in column n % 3 and row n / 3, and centres lie at 1/6, 3/6 and 5/6 of
            // the size; node 5 is column 2, row 1, so x = width * 5/6 and y = height * 3/6.
            float x = view.getWidth() * (1 + 2 * (nodes[i] % 3)) / 6f;
            float y = view.getHeight() * (1 + 2 * (nodes[i] / 3)) / 6f;
            // The first node gets ACTION_DOWN and the others ACTION_MOVE, and an ACTION_UP at the
            // last point ends the gesture.
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == nodes.length - 1) {
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Idling the main looper runs what the view posted, so the screen's state is updated
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void patternDrawnTwiceIsStoredAndClearsThePin() {
        PatterLockScreenActivity activity = open();
        // A PIN is stored before drawing so the test can show a completed pattern empties it.
        PreferenceHelper.putString(activity, "pin_password", "1234");
        assertEquals("Pattern Lock", activity.txtScreenTitle.getText().toString());

        draw(activity.lockView, 0, 1, 2, 5);
        assertEquals("Confirm your pattern", activity.txtPattern.getText().toString());
        assertFalse(activity.isFinishing());

        draw(activity.lockView, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        // The stored value is compared with the activity's own pattern field, so the test does not
        // depend on how the pattern is encoded.
        assertEquals(activity.pattern, PreferenceHelper.getString(activity, "pattern_password"));
        assertEquals("", PreferenceHelper.getString(activity, "pin_password"));
    }

    @Test
    public void shortOrDifferentPatternIsRefused() {
        PatterLockScreenActivity activity = open();
        draw(activity.lockView, 0, 1, 2);
        assertEquals("Minimum 4 dot draw!", ShadowToast.getTextOfLatestToast());
        // Three nodes leave the screen unconfirmed, so the next drawing counts as a first drawing
        // and the one after it as its confirmation.
        assertFalse(activity.confirmed);

        draw(activity.lockView, 0, 1, 2, 5);
        draw(activity.lockView, 0, 3, 6, 7);
        assertEquals("Not match!!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", PreferenceHelper.getString(activity, "pattern_password"));
    }
}
