/*
 * Runnable that stores a minimum session duration in the owner's preferences and then logs it.
 */
package unnamed;

public final class MinSessionDurationTask implements Runnable {
    public final long durationMillis;
    public final ScheduleManager owner;

    public MinSessionDurationTask(ScheduleManager owner, long durationMillis) {
        this.owner = owner;
        this.durationMillis = durationMillis;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScheduleManager scheduleManager = this.owner;
        long duration = this.durationMillis;
        // The value is stored before the debug log line, so the log reflects a setting already in
        // place.
        scheduleManager.getPreferences().minSessionDuration.set(duration);
        scheduleManager.getLogger().debugLog.log("Minimum session duration set", Long.valueOf(duration));
    }
}
