/*
 * Keeps the watcher it was built with and calls its complete method each time run is invoked, so
 * it can be handed to any executor.
 */
package unnamed;

/** Runs when a TimeoutWatcher's timeout ends: the watcher completes. */
public final class TimeoutTask implements Runnable {
    public final TimeoutWatcher watcher;

    public TimeoutTask(TimeoutWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        watcher.complete();
    }
}
