/*
 * Runs BackgroundWorker.process for one worker at most once at a time. The running flag is checked
 * and set under the worker's lock, so an overlapping run returns at once. The flag is cleared
 * after processing, even when process throws an Exception, which is reported with code 2023.
 */
package unnamed;

public final class ReentryGuardTask implements Runnable {
    public final BackgroundWorker target;

    public ReentryGuardTask(BackgroundWorker target) {
        this.target = target;
    }

    @Override
    public final void run() {
        synchronized (this.target.lock) {
            if (this.target.running) {
                return;
            }
            this.target.running = true;
        }
        try {
            BackgroundWorker.process(this.target);
        } catch (Exception e) {
            this.target.errorReporter.report(2023, -1L, e);
        }
        synchronized (this.target.lock) {
            this.target.running = false;
        }
    }
}
