/*
 * Builds and watches futures with Guava types. transform reduces to transformAsync by wrapping the
 * plain function's result in a future that is already complete, and transformAsync registers a
 * TransformFuture as the input's listener. withTimeout races the input against a scheduled timer.
 * awaitValue and logOnFailure turn failures into null results and log entries under the tag Ads.
 */
package unnamed;

import android.util.Log;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Helpers for chaining the futures: derived futures, done futures, waiting and logging. */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** A future of what the function makes of the input's value, run on the executor. */
    public static <I, O> ChainableFuture<O> transform(ListenableFuture<I> input, final ObjectFunction function, Executor executor) {
        return transformAsync(input, new AsyncFunction<I, O>() {
            @Override
            public ListenableFuture<O> apply(I value) throws Exception {
                // The cast to O is unchecked, so a value of the wrong type surfaces only where it
                // is used.
                return immediateFuture((O) function.apply(value));
            }
        }, executor);
    }

    /** A future completed by the future the function makes of the input's value, run on the executor. */
    public static <I, O> ChainableFuture<O> transformAsync(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function, Executor executor) {
        TransformFuture<I, O> future = new TransformFuture<>(input, function);
        // The direct executor is passed as it is. Any other executor is wrapped together with the
        // future in a RejectionPropagatingExecutor before the TransformFuture is registered to run
        // when input completes.
        input.addListener(future, executor != MoreExecutors.directExecutor() ? new RejectionPropagatingExecutor(executor, future) : executor);
        return future;
    }

    public static <V> ResultFuture<V> immediateFuture(V value) {
        ResultFuture<V> future = new ResultFuture<>();
        // The value is set before the future is returned, so the caller gets a future that is
        // already complete.
        future.set(value);
        return future;
    }

    /** A future that completes as the input does, or fails with a TimeoutException (cancelling the input) after the duration. */
    public static <V> ChainableFuture<V> withTimeout(final ListenableFuture<V> input, long duration, TimeUnit unit, ScheduledExecutorService scheduler) {
        final ResultFuture<V> future = new ResultFuture<>();
        // The result is linked to input first, so whichever completes it first, input or the
        // timer, decides the outcome.
        future.setFrom(input);
        final ScheduledFuture<?> timer = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // input is cancelled only when the timeout actually set the failure. If input
                // already finished, setException returns false and nothing is cancelled.
                if (future.setException(new TimeoutException("Timed out"))) {
                    input.cancel(true);
                }
            }
        }, duration, unit);
        future.addListener(new Runnable() {
            @Override
            public void run() {
                // However the result completes, the pending timer is cancelled without
                // interrupting, so a finished call leaves no scheduled task behind.
                timer.cancel(false);
            }
        }, MoreExecutors.directExecutor());
        return future;
    }

    /** Waits for the future; a failure gives null. */
    public static <V> V awaitValue(ListenableFuture<V> future) {
        try {
            // getUninterruptibly keeps waiting through interrupts and restores the thread's
            // interrupt flag afterwards.
            return Uninterruptibles.getUninterruptibly(future);
        } catch (ExecutionException | RuntimeException e) {
            Log.w("Ads", "future failed", e);
            return null;
        }
    }

    /** Logs the future's failure, if it fails, under the given action name. */
    public static void logOnFailure(final ListenableFuture<?> future, final String action) {
        // The listener runs only once the future is done, so the get inside does not block. The
        // direct executor runs it on the completing thread, or at once if the future has already
        // finished.
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    Uninterruptibles.getUninterruptibly(future);
                } catch (ExecutionException | RuntimeException e) {
                    Log.e("Ads", action + " failed", e);
                }
            }
        }, MoreExecutors.directExecutor());
    }
}
