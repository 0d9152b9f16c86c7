package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChainableFuture<V> extends ListenableFutureBase<V> {

    /**
     * Returns a future whose value is derived from this future's by the given function,
     * which runs on the given executor.
     *
     * @param function    the function to apply to the value of this future
     * @param executor    the executor to run the function in
     * @return the new future holding the derived value
     */
    public final ChainableFuture transform(TransformFunction function, Executor executor) {
        // The derived future is built before the executor check, so a null executor throws before
        // any listener is registered.
        TransformFuture future = new TransformFuture<>(this, function);
        if (executor == null) {
            throw null;
        } else {
            // Every executor except MoreExecutors.directExecutor() is wrapped together with the new
            // future before the listener is added.
            addListener(future, executor != MoreExecutors.directExecutor() ? new RejectionPropagatingExecutor(executor, future) : executor);
            return future;
        }
    }

    /**
     * Same pattern as transform, but builds a CatchingFuture from the exception type and function.
     * A null executor throws NullPointerException.
     */
    public final ChainableFuture catchWithType(Class exceptionType, TransformFunction function, Executor executor) {
        CatchingFuture future = new CatchingFuture<>(this, exceptionType, function);
        if (executor == null) {
            throw null;
        } else {
            addListener(future, executor != MoreExecutors.directExecutor() ? new RejectionPropagatingExecutor(executor, future) : executor);
            return future;
        }
    }

    public final ChainableFuture catchWithFallback(Class exceptionType, AsyncFunction fallback, Executor executor) {
        CatchingFuture future = new CatchingFuture<>(this, exceptionType, fallback);
        if (executor == null) {
            throw null;
        } else {
            addListener(future, executor != MoreExecutors.directExecutor() ? new RejectionPropagatingExecutor(executor, future) : executor);
            return future;
        }
    }

    /**
     * Returns a future that gives up on this one after the given duration.
     *
     * @param duration how long to wait before giving up on this future
     * @param unit     the time unit of the duration parameter
     * @param scheduledExecutor The executor service to enforce the timeout.
     */
    public final ChainableFuture withTimeout(long duration, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        return FutureUtils.withTimeout(this, duration, unit, scheduledExecutor);
    }

    public final ChainableFuture catchAny(AsyncFunction fallback, Executor executor) {
        if (executor == null) {
            throw null;
        } else {
            // Here the executor is checked first, so nothing is built when it is null.
            TransformFuture future = new TransformFuture<>(this, fallback);
            addListener(future, executor != MoreExecutors.directExecutor() ? new RejectionPropagatingExecutor(executor, future) : executor);
            return future;
        }
    }

    /**
     * Returns the given future if it already is a {@link ChainableFuture}, else a wrapper around it.
     *
     * @param future the future whose value should be wrapped in a {@link ChainableFuture}
     * @return the given future or a wrapping thereof
     */
    public static <V> ChainableFuture<V> from(ListenableFuture<V> future) {
        // Returns a ChainableFuture as is, so repeated calls do not stack wrappers.
        return future instanceof ChainableFuture ? (ChainableFuture<V>) future : new ForwardingChainableFuture<>(future);
    }
}
