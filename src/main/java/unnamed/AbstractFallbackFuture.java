/*
 * A future completed by run once input has finished. A success copies input's value and a
 * cancellation cancels this future. A failure of exceptionType goes to doFallback, and its result
 * goes to setResult. Any other failure passes through unchanged.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** Once the input is done, passes its value on; a failure of the given type goes to the fallback instead. */
public abstract class AbstractFallbackFuture<V, X extends Throwable> extends ChainableFuture<V> implements Runnable {
    public final ListenableFuture<? extends V> input;
    public final Class<X> exceptionType;
    public final Object fallback;

    public AbstractFallbackFuture(ListenableFuture<? extends V> input, Class<X> exceptionType, Object fallback) {
        this.input = input;
        this.exceptionType = exceptionType;
        this.fallback = fallback;
    }

    /** What the fallback makes of the failure. */
    public abstract Object doFallback(Object fallback, Throwable failure) throws Exception;

    public abstract void setResult(Object result);

    @Override
    public void run() {
        // If this future was already completed or cancelled, run returns at once, so no second
        // outcome is attempted.
        if (isDone()) {
            return;
        }
        Throwable failure;
        // getUninterruptibly waits for input without reacting to interrupts, and a value completes
        // this future directly.
        try {
            set(Uninterruptibles.getUninterruptibly(input));
            return;
        } catch (ExecutionException e) {
            // Unwraps to input's own failure, so the type check below sees the real cause and not
            // the ExecutionException wrapper.
            failure = e.getCause();
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (Throwable t) {
            failure = t;
        }
        // Only failures of the configured type are recovered. With exceptionType IOException, for
        // example, an IllegalStateException is propagated as it is.
        if (!exceptionType.isInstance(failure)) {
            setException(failure);
            return;
        }
        try {
            setResult(doFallback(fallback, failure));
        } catch (Throwable t) {
            setException(t);
        }
    }
}
