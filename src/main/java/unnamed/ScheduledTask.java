/*
 * A Runnable that reschedules a session through its ScheduleManager. run removes the session from
 * the owner, then calls ScheduleManager.schedule with the stored flags, timestamp and forced value
 * and false in place of the fifth argument. scheduleAfter sets running and posts the task to the
 * main looper after a delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ScheduledTask implements Runnable {

    public final ScheduleManager owner;
    public final Session request;
    public final int flags;
    public final long timestamp;
    public final boolean forced;
    /** Set while a run is pending on the main thread. */
    public boolean running;

    public ScheduledTask(ScheduleManager owner, Session request, int flags, long timestamp, boolean forced) {
        this.owner = owner;
        this.request = request;
        this.flags = flags;
        this.timestamp = timestamp;
        this.forced = forced;
    }

    @Override
    public final void run() {
        owner.removeSession(request);
        ScheduleManager.schedule(owner, this.request, this.flags, this.timestamp, false, this.forced);
    }

    /** Runs this task on the main thread after delayMillis. */
    public final synchronized void scheduleAfter(long delayMillis) {
        // synchronized covers only setting the flag and posting; run itself is not synchronized.
        running = true;
        new Handler(Looper.getMainLooper()).postDelayed(this, delayMillis);
    }
}
