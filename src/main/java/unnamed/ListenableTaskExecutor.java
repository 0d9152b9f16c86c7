/*
 * Executor base whose tasks are always ListenableFutureTask instances. Both newTaskFor overrides
 * build one, and AbstractExecutorService's submit methods wrap work through newTaskFor, so every
 * submit variant here returns a ListenableFuture that only needs a cast. Subclasses supply the
 * actual execution.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ListenableTaskExecutor extends AbstractExecutorService implements ListenableExecutorService {
  @Override
  public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T result) {
    // Executors.callable adapts the runnable so that the future completes with the given result
    // once run returns.
    return new ListenableFutureTask<>(Executors.callable(runnable, result));
  }

  @Override
  public ListenableFuture submit(Runnable runnable) {
    return (ListenableFuture)super.submit(runnable);
  }

  @Override
  public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
    return new ListenableFutureTask<>(callable);
  }

  @Override
  public ListenableFuture submit(Callable callable) {
    return (ListenableFuture)super.submit(callable);
  }

  @Override
  public final <T> ListenableFuture<T> submitListenable(Callable<T> callable) {
    return (ListenableFuture)super.submit(callable);
  }

  @Override
  public final ListenableFuture<?> submitListenableRunnable(Runnable runnable) {
    return (ListenableFuture)super.submit(runnable);
  }

  @Override
  public Future submit(Runnable runnable, @NullableDecl Object result) {
    return (ListenableFuture)super.submit(runnable, result);
  }
}
