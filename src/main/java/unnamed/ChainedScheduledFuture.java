/*
 * Presents a listenable result future as a scheduled one. Completion and listeners go through the
 * future handed to the superclass, while delay and ordering come from a separate scheduled future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ChainedScheduledFuture<V> extends ForwardingFuture<V> implements ListenableFuture<V>, ScheduledFuture<V> {
    public final ScheduledFuture<?> scheduled;

    public ChainedScheduledFuture(ListenableFuture<V> future, ScheduledFuture<?> scheduledFuture) {
        super(future);
        this.scheduled = scheduledFuture;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The scheduled task is cancelled only if the result future really was cancelled, so an
        // already finished result leaves the schedule alone.
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled) {
            this.scheduled.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Delayed other) {
        return this.scheduled.compareTo(other);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduled.getDelay(timeUnit);
    }
}
