/*
 * Base for settable futures that lets subclasses call set and setException. It also adds setFrom,
 * which copies another future's outcome onto this one once that future finishes. Guava's
 * AbstractFuture keeps only the first outcome, so later set calls return false.
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** Base of the settable futures: Guava's AbstractFuture holds the state and runs the listeners. */
public abstract class AbstractFutureBase<V> extends AbstractFuture<V> implements ListenableFuture<V> {
    @Override
    protected boolean set(V value) {
        return super.set(value);
    }

    @Override
    protected boolean setException(Throwable failure) {
        return super.setException(failure);
    }

    /** Completes this future as the source completes: same value, same failure, or cancelled. */
    protected final void setFrom(final ListenableFuture<? extends V> source) {
        // With directExecutor the listener runs on the thread that completes source, or at once if
        // source is already done, so it does no slow work.
        source.addListener(new Runnable() {
            @Override
            public void run() {
                // Source is already done when the listener fires, so getUninterruptibly returns
                // without waiting.
                try {
                    set(Uninterruptibles.getUninterruptibly(source));
                } catch (ExecutionException e) {
                    // Unwraps, so this future fails with the source's original cause and not with
                    // the ExecutionException wrapper.
                    setException(e.getCause());
                } catch (CancellationException e) {
                    cancel(false);
                } catch (RuntimeException | Error e) {
                    setException(e);
                }
            }
        }, MoreExecutors.directExecutor());
    }
}
