/*
 * Narrows the return type of both submit overloads to ListenableFuture, so callers can attach
 * listeners without casting. submitListenable and submitListenableRunnable are further entry
 * points that return the same kind of future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/** An ExecutorService whose submitted tasks are ListenableFutures. */
public interface ListenableExecutorService extends ExecutorService {
    @Override
    <T> ListenableFuture<T> submit(Callable<T> task);

    @Override
    ListenableFuture<?> submit(Runnable task);

    <T> ListenableFuture<T> submitListenable(Callable<T> callable);

    ListenableFuture<?> submitListenableRunnable(Runnable runnable);
}
