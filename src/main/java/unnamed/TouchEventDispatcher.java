/*
 * Builds a MotionEvent with ACTION_DOWN (action 0) at x, y with the given event time, down time 0
 * and no meta state, and dispatches it through Services.dispatcher. Any exception is logged with
 * code 2022 and -1 instead of being thrown.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchEventDispatcher implements Runnable {

    public final int eventTime;
    public final int x;
    public final int y;

    public TouchEventDispatcher(
            int eventTime, int x, int y) {
        this.eventTime = eventTime;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        try {
            Services.dispatcher.dispatch(
                    MotionEvent.obtain(0L, eventTime, 0, x, y, 0));
        } catch (Exception e) {
            Services.logger.logError(2022, -1L, e);
        }
    }

}
