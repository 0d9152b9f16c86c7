/*
 * Pairs FutureTask with Guava's ExecutionList. addListener queues a listener with its executor,
 * and done, which FutureTask calls once the task completes, fails or is cancelled, runs all queued
 * listeners.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ExecutionList;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** A FutureTask whose listeners run, each on its executor, once the task is done. */
public final class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
    private final ExecutionList listeners = new ExecutionList();

    public ListenableFutureTask(Callable<V> callable) {
        super(callable);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The ExecutionList runs a listener added after done has fired at once on its executor, so
        // listeners added late are not lost.
        listeners.add(listener, executor);
    }

    @Override
    protected void done() {
        listeners.execute();
    }
}
