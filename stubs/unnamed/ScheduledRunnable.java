// Stand-in for an analytics (measurement) scheduled task: lets the code compile and run; records and sends nothing.
package unnamed;

public abstract class ScheduledRunnable {
    public volatile long scheduledTime;

    public abstract void runNow();
}
