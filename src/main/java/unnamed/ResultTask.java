package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.LottieListener;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs a computation on a shared cached thread pool and delivers its Result to success or failure
 * listeners.
 */
public class ResultTask<T> {
  public static Executor EXECUTOR = Executors.newCachedThreadPool();

  public final Set<LottieListener<T>> successListeners = new LinkedHashSet<>(1);
  public final Set<LottieListener<Throwable>> failureListeners =
      new LinkedHashSet<>(1);
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Stays null until setResult runs. The listener methods read it under the object lock.
   */
  @Nullable public volatile Result<T> result = null;

  /** Creates a promise with the specified computation.
   *
   * <em> This constructor is for internal use only. </em> */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ResultTask(Callable<Result<T>> task) {
    // The computation starts at construction, so it can finish before any listener is added.
    EXECUTOR.execute(new CallableFutureTask(task));
  }

  /**
   * Adds a listener to be notified if the computation succeeds.
   *
   * <p> If the computation has already succeeded, the listener is notified
   * immediately.
   */
  public synchronized ResultTask<T> addSuccessListener(LottieListener<T> l) {
    // A listener added after the result arrives is called right here, on the caller's thread, not
    // through the main-thread post.
    if (result != null && result.exception == null) {
      l.onResult(result.result);
    }
    successListeners.add(l);
    return this;
  }

  /**
   * Adds a listener to be notified if the computation fails.
   *
   * <p> If the computation has already failed, the listener is notified
   * immediately.
   */
  public synchronized ResultTask<T> addFailureListener(
      LottieListener<Throwable> l) {
    if (result != null && result.exception != null) {
      l.onResult(result.exception);
    }
    failureListeners.add(l);
    return this;
  }

  /**
   * <p> Stores the result and posts the notification of the listeners to the
   * main thread. The result may only be set once.
   */
  /** The task's value; null until it has one, or when it failed. */
  @Nullable
  public T getResult() {
    Result<T> current = result;
    return current == null ? null : current.result;
  }

  public final void setResult(@Nullable Result<T> result) {
    // A second call throws, so only the first outcome is kept.
    if (this.result != null) {
      throw new IllegalStateException("A task may only be set once.");
    }

    this.result = result;

    // Listeners are notified on the main looper, not on the pool thread.
    mainHandler.post(new ResultNotifier(this));
  }

  /** Future task that hands the outcome of the computation to the task. */
  public class CallableFutureTask extends FutureTask<Result<T>> {
    public CallableFutureTask(Callable<Result<T>> task) {
      super(task);
    }

    @Override
    public void done() {
      // A cancelled task never sets a result, so its listeners are never notified.
      if (!isCancelled()) {
        try {
          setResult(get());
        } catch (InterruptedException | ExecutionException e) {
          setResult(new Result<>(e));
        }
      }
    }
  }

}
