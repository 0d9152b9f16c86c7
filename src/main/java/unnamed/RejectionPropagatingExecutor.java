/*
 * Wraps an executor so that a rejected task fails the given future instead of throwing to the
 * submitter.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Runs tasks on the delegate; a task the delegate rejects fails the future instead. */
public final class RejectionPropagatingExecutor implements Executor {
    public final Executor delegate;
    public final AbstractFutureBase<?> future;

    public RejectionPropagatingExecutor(Executor delegate, AbstractFutureBase<?> future) {
        this.delegate = delegate;
        this.future = future;
    }

    @Override
    public void execute(Runnable task) {
        try {
            delegate.execute(task);
        } catch (RejectedExecutionException e) {
            // Only rejection is caught: the task never runs and the future carries the exception,
            // while other exceptions from the delegate still propagate.
            future.setException(e);
        }
    }
}
