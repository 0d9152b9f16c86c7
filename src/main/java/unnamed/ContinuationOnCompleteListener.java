/*
 * Completion listener that passes the finished task result to the stored executor, wrapped with
 * this listener in a DelayedTaskRunnable. The continuation and the task source are held in fields
 * beside the executor.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ContinuationOnCompleteListener<TResult, TContinuationResult> implements as8<TResult> {
    public final Executor executor;
    public final df6<TResult, TContinuationResult> continuation;
    public final cs8<TContinuationResult> taskSource;

    public ContinuationOnCompleteListener(@NonNull Executor executor, @NonNull df6<TResult, TContinuationResult> continuation, @NonNull cs8<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override // unnamed.as8
    public final void a(@NonNull nr8<TResult> result) {
        // a only queues work; when it runs depends on the executor.
        executor.execute(new DelayedTaskRunnable(this, result));
    }
}
