package unnamed;

public final class ScheduledTask implements Runnable {

    public final ScheduleManager owner;
    public final Session request;
    public final int flags;
    public final long timestamp;
    public final boolean forced;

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

}
