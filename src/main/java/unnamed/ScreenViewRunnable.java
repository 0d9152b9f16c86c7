/*
 * Logs a screen_view event on the tracker from the captured from and to screens and timestamp.
 * Before the event is built, screen_name and screen_class are removed from the supplied
 * parameters.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenViewRunnable implements Runnable {

    public final CacheStore tracker;
    public final Bundle params;
    public final ScreenInfo fromScreen;
    public final ScreenInfo toScreen;
    public final long timestamp;

    public ScreenViewRunnable(CacheStore tracker, Bundle params, ScreenInfo from, ScreenInfo to, long timestamp) {
        this.tracker = tracker;
        this.params = params;
        this.fromScreen = from;
        this.toScreen = to;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        CacheStore tracker = this.tracker;
        Bundle params = this.params;
        ScreenInfo fromScreen = this.fromScreen;
        ScreenInfo toScreen = this.toScreen;
        long timestamp = this.timestamp;
        if (tracker == null) {
            // In Java, throw null raises a NullPointerException, so a null tracker fails at this
            // point.
            throw null;
        }
        // Params may be null. The two keys are removed in place, which changes the caller's
        // Bundle.
        if (params != null) {
            params.remove("screen_name");
            params.remove("screen_class");
        }
        tracker.trackScreenView(fromScreen, toScreen, timestamp, true, tracker.getEventBuilder().buildEvent(null, "screen_view", params, null, true));
    }
}
