/*
 * Runs a ScheduledRunnable once if it is still pending, reposting itself to the service's
 * scheduler while RunPolicy says to defer.
 */
package unnamed;

public final class ScheduledTask2 implements Runnable {
    public final ServiceHost service;
    public final ScheduledRunnable task;

    public ScheduledTask2(ScheduledRunnable task, ServiceHost service) {
        this.task = task;
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.checkState();
        if (RunPolicy.shouldDefer()) {
            this.service.getScheduler().post(this);
            return;
        }
        // A zero scheduledTime means nothing is pending; clearing it before runNow makes a second
        // delivery of this runnable do nothing.
        boolean isScheduled = this.task.scheduledTime != 0L;
        this.task.scheduledTime = 0L;
        if (isScheduled) {
            this.task.runNow();
        }
    }
}
