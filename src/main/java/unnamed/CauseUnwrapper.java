package unnamed;

import java.util.concurrent.ExecutionException;

/** Replaces an ExecutionException by a future failed with its cause. */
public enum CauseUnwrapper implements AsyncFunction<ExecutionException, Object> {
    INSTANCE;

    @Override
    public ListenableFuture<Object> apply(ExecutionException e) {
        return new ImmediateFuture.Failed<>(e.getCause());
    }
}
