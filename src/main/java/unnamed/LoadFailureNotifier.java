/*
 * When run, it reads the manager's eventListener at that moment and reports onAdFailed with code
 * 0. With no listener it does nothing.
 */
package unnamed;

/** Tells the manager's ad-event listener, if any, that the ad failed to load (internal error). */
public final class LoadFailureNotifier implements Runnable {
    public final NoOpAdManager manager;

    public LoadFailureNotifier(NoOpAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.eventListener != null) {
            manager.eventListener.onAdFailed(0);
        }
    }
}
