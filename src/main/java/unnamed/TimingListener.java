/*
 * Stamps times and counters on a shared RequestTimer as ad events arrive, using the timer's clock
 * under the timer's lock. After most changes it pushes the timer to its hub through hub.update. A
 * requestTime of -1 marks no active request, and until onAdRequested stores a real time, the
 * impression, click, start and end stamps are skipped. Locks are always taken in the order timer,
 * hub, stats, which any new handler must keep to avoid deadlock.
 */
package unnamed;

/**
 * Forwards ad lifecycle events to a {@link RequestTimer}.
 */
public final class TimingListener implements LifecycleListener3, Notifier, ComponentCallbacksListener, AdEventListener, ToolSource {

    public final RequestTimer timing;
    public final Clock clock;

    public TimingListener(Clock clock, RequestTimer timing) {
        this.clock = clock;
        this.timing = timing;
    }

    @Override
    public final void onAdImpression() {
        synchronized (timing.lock) {
            // Each impression after a request overwrites the earlier time, so the last impression
            // is the one kept.
            if (-1 != timing.requestTime) {
                timing.impressionTime = timing.clock.now();
            }
        }
    }

    @Override
    public final void onAdClicked() {
        synchronized (timing.lock) {
            // Only the first click sets clickTime and updates the hub. The click counter below
            // runs for every click, even when no request is active.
            if (-1 != timing.requestTime && -1 == timing.clickTime) {
                timing.clickTime = timing.clock.now();
                timing.hub.update(timing);
            }
            TimingHub timingHub = timing.hub;
            synchronized (timingHub.lock) {
                TimingStats timingStats = timingHub.stats;
                synchronized (timingStats.lock) {
                    timingStats.clickCount++;
                }
            }
        }
    }

    public final void recordEvent(AdEvent event) {
        synchronized (timing.lock) {
            // The same time is stored on the timer and recorded in the stats, whether or not a
            // request is active.
            long now = timing.eventTime = timing.clock.now();
            TimingHub timingHub = timing.hub;
            synchronized (timingHub.lock) {
                timingHub.stats.record(event, now);
            }
        }
    }

    /** Hands the request's times on to the hub before its quality signals are read. */
    public final void update(AdEvent request) {
        synchronized (timing.lock) {
            timing.hub.update(timing);
        }
    }

    @Override
    public final void onMessageReceived(Request request, String name, String value) {
    }

    @Override
    public final void onAdStarted() {
        synchronized (timing.lock) {
            if (timing.requestTime != -1) {
                // Each start opens a new entry stamped with the current time, and onResume2 later
                // closes the latest one.
                TimingEntry timingEntry = new TimingEntry(timing);
                timingEntry.startTime = timingEntry.timer.clock.now();
                timing.entries.add(timingEntry);
                timing.entryCount++;
                TimingHub timingHub = timing.hub;
                synchronized (timingHub.lock) {
                    TimingStats timingStats = timingHub.stats;
                    synchronized (timingStats.lock) {
                        timingStats.startCount++;
                    }
                }
                timing.hub.update(timing);
            }
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume2() {
        synchronized (timing.lock) {
            if (timing.requestTime != -1 && !timing.entries.isEmpty()) {
                TimingEntry timingEntry = timing.entries.getLast();
                // Only an open entry, whose endTime is still -1, is closed, so repeated calls keep
                // the first end time.
                if (timingEntry.endTime == -1) {
                    timingEntry.endTime = timingEntry.timer.clock.now();
                    timing.hub.update(timing);
                }
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(CauseHolder errorCode) {
    }

    @Override
    public final void onPause2() {
    }

    @Override
    public final void onAdRequested(ResultPair result) {
        // The time is read from this listener's own clock before the lock is taken. A reading of
        // -1 leaves the timer marked as not requested and skips the hub update.
        long now = this.clock.now();
        synchronized (timing.lock) {
            timing.requestTime = now;
            if (now != -1) {
                timing.hub.update(timing);
            }
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {

    }
}
