/*
 * Deferred scheduling step: run() makes the captured session current on its ScheduleManager, sets
 * the manager's time to the captured timestamp, then passes the session with its mode, duration
 * and force flag to handleSession.
 */
package unnamed;

public final class DelayedTask implements Runnable
{
    /**
     * All fields are final, so run() uses the values from construction time.
     */
    public final long duration;
    public final Session entry;
    public final int mode;
    public final ScheduleManager owner;

    public final long timestamp;
    public final boolean force;

    public DelayedTask(final ScheduleManager owner, final Session entry, final long timestamp, final int mode, final long duration, final boolean force)
    {
        this.owner = owner;
        this.entry = entry;
        this.timestamp = timestamp;
        this.mode = mode;
        this.duration = duration;
        this.force = force;
    }

    @Override
    public final void run()
    {
        owner.setSession(entry);

        owner.updateTime(timestamp, false);

        ScheduleManager.handleSession(owner, entry, mode, duration, true, force);
    }
}
