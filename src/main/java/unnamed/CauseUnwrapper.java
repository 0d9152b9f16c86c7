/*
 * A single stateless AsyncFunction that turns an ExecutionException into an immediately failed
 * future.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/** Replaces an ExecutionException by a future failed with its cause. */
public enum CauseUnwrapper implements AsyncFunction {
    INSTANCE;

    @Override
    public ListenableFuture apply(Object failure) {
        // Any other failure type throws ClassCastException at this cast.
        return new ImmediateFuture.Failed<>(((ExecutionException) failure).getCause());
    }
}
