/*
 * run waits for the input without being interrupted, feeds its value to the function, and hands
 * the future the function returns to setFrom. If the input fails, the function throws or the input
 * is cancelled, this future ends that way instead.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** Once the input is done, takes the future the function makes of its value (an input failure passes through). */
public final class TransformFuture<I, O> extends ChainableFuture<O> implements Runnable {
    public final ListenableFuture<? extends I> input;
    public final AsyncFunction<? super I, ? extends O> function;

    public TransformFuture(ListenableFuture<? extends I> input, AsyncFunction<? super I, ? extends O> function) {
        this.input = input;
        this.function = function;
    }

    @Override
    public void run() {
        // Already completed, for example by cancellation, so the input is not read again.
        if (isDone()) {
            return;
        }
        try {
            setFrom(function.apply(Uninterruptibles.getUninterruptibly(input)));
        } catch (ExecutionException e) {
            // Unwraps the input's failure so this future fails with the original cause.
            setException(e.getCause());
        } catch (CancellationException e) {
            // A cancelled input cancels this future too, without interrupting.
            cancel(false);
        } catch (Throwable t) {
            setException(t);
        }
    }
}
