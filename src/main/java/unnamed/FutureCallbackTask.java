/*
 * Delivers a finished future's outcome to a FutureCallback. When the future is an
 * AbstractFutureBase, run first asks Preconditions.getFailure for a recorded failure. Otherwise it
 * takes the value through Preconditions.getDone. Each path calls exactly one of onFailure or
 * onSuccess.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureCallbackTask<V> implements Runnable {
    public final Future<V> future;
    public final FutureCallback<? super V> callback;

    @Override
    public final String toString() {
        // The resulting string shows the class's simple name followed by one appended node that
        // holds the callback.
        final ToStringHelper helper = new ToStringHelper(getClass().getSimpleName(), null);
        final FutureCallback<? super V> value = this.callback;
        final LinkedNode node = new LinkedNode(null);
        helper.tail.next = node;
        helper.tail = node;
        node.value = value;
        return helper.toString();
    }

    public FutureCallbackTask(final Future<V> future, final FutureCallback<? super V> callback) {
        super();
        this.future = future;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Future<V> future = this.future;
        if ((future instanceof AbstractFutureBase)) {
            Throwable t = Preconditions.getFailure((AbstractFutureBase) future);
            if (t != null) {
                callback.onFailure(t);
                return;
            }
        }
        V value;
        try {
            value = Preconditions.getDone(future);
        } catch (final ExecutionException exception) {
            // ExecutionException is unwrapped, so the callback receives the task's own cause.
            callback.onFailure(exception.getCause());
            return;
        } catch (final Error | RuntimeException e) {
            // Errors and runtime exceptions from getDone go to onFailure instead of escaping run.
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
