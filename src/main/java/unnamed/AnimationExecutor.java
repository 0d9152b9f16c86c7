/*
 * Wraps an ExecutorService so animation work runs on a small pool of background threads, and
 * forwards every ExecutorService method to the delegate unchanged. newAnimationExecutor sizes the
 * pool from the capped processor count and queues tasks in a PriorityBlockingQueue. It builds
 * threads through NamedThreadFactory, which lowers each thread's priority, can apply a StrictMode
 * network policy, and hands any throwable a task throws to an UncaughtHandler.
 */
package unnamed;

import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A prioritized {@link ThreadPoolExecutor} for running animation tasks.
 */
public final class AnimationExecutor implements ExecutorService {
  /**
   * Idle threads end after this many milliseconds (10 000); with a core size of 0, every pool
   * thread can time out.
   */
  public static final long KEEP_ALIVE_MS = TimeUnit.SECONDS.toMillis(10);
  /**
   * Cached processor count, 0 until first computed; volatile so that a value written by one thread
   * is seen by others. Two threads that race here both compute the same value.
   */
  public static volatile int cpuCount;
  public final ExecutorService delegate;

  public static int getCpuCount() {
    // The count is capped at 4: an 8-core device gives min(4, 8) = 4, and a 2-core device stays at
    // 2.
    if (cpuCount == 0) {
      final int k = 4;
      final int i = Runtime.getRuntime().availableProcessors();
      return cpuCount = Math.min(k, i);
    }
    return cpuCount;
  }

  public static AnimationExecutor newAnimationExecutor() {
    // Two threads when the capped count reaches 4, else one; for example, 2 cores give 1 thread.
    int threadCount = getCpuCount() >= 4 ? 2 : 1;
    UncaughtHandler uncaughtHandler = UncaughtHandler.DEFAULT;
    // The PriorityBlockingQueue has no comparator, so it orders queued runnables by their natural
    // ordering, and they must be Comparable.
    return new AnimationExecutor(
        new ThreadPoolExecutor(
            0 /* corePoolSize */,
            threadCount,
            KEEP_ALIVE_MS,
            TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(),
            new NamedThreadFactory("animation", uncaughtHandler, true)));
  }

  /**
   * Any ExecutorService can be passed in, for example one that runs tasks directly in tests; all
   * work goes to it.
   */
  @VisibleForTesting
  public AnimationExecutor(ExecutorService delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean awaitTermination(long timeout, @NonNull TimeUnit unit)
      throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public void execute(@NonNull Runnable runnable) {
    delegate.execute(runnable);
  }

  @NonNull
  @Override
  public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @NonNull
  @Override
  public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks,
      long timeout,
      @NonNull TimeUnit unit)
      throws InterruptedException {
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @NonNull
  @Override
  public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(tasks);
  }

  @Override
  public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout,
      @NonNull TimeUnit unit)
      throws InterruptedException, ExecutionException,
      TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @NonNull
  @Override
  public List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @NonNull
  @Override
  public Future<?> submit(@NonNull Runnable runnable) {
    return delegate.submit(runnable);
  }

  @NonNull
  @Override
  public <T> Future<T> submit(@NonNull Runnable runnable, T result) {
    return delegate.submit(runnable, result);
  }

  @Override
  public <T> Future<T> submit(@NonNull Callable<T> task) {
    return delegate.submit(task);
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

  /**
   * Builds threads named glide-<name>-thread-<n>, with n counting up from 0 in each factory.
   */
  public static final class NamedThreadFactory implements ThreadFactory {
    /**
     * Number for the next thread name; only changed inside the synchronized newThread.
     */
    public int threadNum;
    public final String name;
    public final UncaughtHandler uncaughtHandler;
    public final boolean strictMode;

    public NamedThreadFactory(String name, UncaughtHandler uncaughtHandler, boolean strictMode) {
      this.name = name;
      this.uncaughtHandler = uncaughtHandler;
      this.strictMode = strictMode;
    }

    @Override
    public synchronized Thread newThread(@NonNull Runnable runnable) {
      final Thread result = new Thread(runnable, "glide-" + name + "-thread-" + threadNum) {
        @Override
        public void run() {

          // Set inside run, so it applies to the new thread and not to the caller; on Android's
          // scale, larger values mean lower priority than the default of 0.
          android.os.Process.setThreadPriority(9);

          // With strictMode set, any network access on this thread ends the process through
          // penaltyDeath.
          if (strictMode) {
            StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
          }

          // Catching here keeps a failing task from reaching the thread's own uncaught exception
          // handler; the chosen UncaughtHandler decides whether to log or ignore it.
          try {
            super.run();
          } catch (Throwable t) {
            uncaughtHandler.handle(t);
          }
        }
      };
      // Incremented after the name is built, so the first thread's name ends in -0.
      threadNum++;
      return result;
    }
  }

  /**
   * Strategy for throwables that escape a task; NONE drops them.
   */
  public interface UncaughtHandler {
    UncaughtHandler NONE = new UncaughtHandler() {
      @Override
      public void handle(Throwable t) {
        // Do nothing.
      }
    };
    /**
     * DEFAULT logs task failures at error level.
     */
    UncaughtHandler DEFAULT = new UncaughtHandler() {
      @Override
      public void handle(Throwable t) {
        if (t != null) {
          Log.e("AnimationExecutor", "Request threw uncaught throwable", t);
        }
      }
    };

    void handle(Throwable t);
  }
}
