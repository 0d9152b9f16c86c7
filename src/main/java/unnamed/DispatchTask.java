/*
 * When run, wraps this task with its start and end times in a DispatchStep and hands it to the
 * executor of the owner's service, so the work happens there rather than on the calling thread.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final DispatchOwner owner;
    public long startMillis;
    public long endMillis;

    public DispatchTask(DispatchOwner owner, long startMillis, long endMillis) {
        this.owner = owner;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.service.getExecutor().execute(new DispatchStep(this));
    }
}
