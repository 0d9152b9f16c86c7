/*
 * A ListenableFuture that is complete on creation: it cannot be cancelled, never blocks, and get
 * returns the stored value at once. The Failed subclass instead throws its stored failure from
 * every get.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A future that is done from the start: it holds its value (or, as Failed, its failure). */
public class ImmediateFuture<V> implements ListenableFuture<V> {
    private final V value;

    public ImmediateFuture(V value) {
        this.value = value;
    }

    /** Listeners run at once, on their executor. */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The listener is handed to the executor immediately, since the result already exists; a
        // direct executor runs it on the calling thread.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws ExecutionException {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        // The timeout is ignored because nothing is awaited; in Failed this call still throws,
        // since get() is overridden there.
        return get();
    }

    /** A future that failed from the start: get() throws its failure wrapped in an ExecutionException. */
    public static final class Failed<V> extends ImmediateFuture<V> {
        private final Throwable failure;

        public Failed(Throwable failure) {
            // No value is kept; the overridden get() throws instead.
            super(null);
            this.failure = failure;
        }

        @Override
        public V get() throws ExecutionException {
            throw new ExecutionException(failure);
        }
    }
}
