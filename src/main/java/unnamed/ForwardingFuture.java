/*
 * Base for futures that wrap a ListenableFuture. Each method is passed to the delegate, so state,
 * results and listeners all live there, and a subclass overrides only what it changes.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future that hands every call on to another. */
public abstract class ForwardingFuture<V> implements ListenableFuture<V> {
    /**
     * Public and final, so subclasses and callers reach the wrapped future directly; it is never
     * swapped.
     */
    public final ListenableFuture<V> delegate;

    public ForwardingFuture(ListenableFuture<V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Listeners are registered on the delegate, so they run when the delegate completes.
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling the wrapper cancels the delegate itself, and every other holder of the
        // delegate sees that too.
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
