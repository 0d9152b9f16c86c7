/*
 * Recovers from a failed future by handing the exception to an asynchronous fallback and taking on
 * the future it returns. create builds the future and registers it as a listener on the input, so
 * it runs once the input completes. doFallback applies the fallback to the failure, and setResult
 * makes this future follow the future the fallback returned.
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** A failure of the given type is replaced by the future the fallback makes of it. */
public final class CatchingFuture<V, X extends Throwable> extends AbstractFallbackFuture<V, X> {
    public CatchingFuture(ListenableFuture<? extends V> input, Class<X> exceptionType, AsyncFunction<? super X, ? extends V> fallback) {
        super(input, exceptionType, fallback);
    }

    public static <V, X extends Throwable> CatchingFuture<V, X> create(ListenableFuture<? extends V> input, Class<X> exceptionType,
            AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        CatchingFuture<V, X> future = new CatchingFuture<>(input, exceptionType, fallback);
        // With any executor but the direct one, the listener runs through a
        // RejectionPropagatingExecutor built from the executor and this future; the direct
        // executor is used as it is.
        input.addListener(future, executor != MoreExecutors.directExecutor() ? new RejectionPropagatingExecutor(executor, future) : executor);
        return future;
    }

    @Override
    public Object doFallback(Object fallback, Throwable failure) throws Exception {
        // The fallback arrives untyped, so it is cast back to an AsyncFunction before being
        // applied.
        return ((AsyncFunction<Throwable, ?>) fallback).apply(failure);
    }

    @Override
    public void setResult(Object result) {
        // The fallback's result is itself a future, so this future is completed from it rather
        // than with it as a value.
        setFrom((ListenableFuture<? extends V>) result);
    }
}
