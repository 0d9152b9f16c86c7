package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

/**
 * Delivers one completed result to every queued registrar, in FIFO order.
 */
public final class CompletionQueue<TResult> {

  public final Object mLock = new Object();

  @GuardedBy("mLock")
  public Queue<ResultRegistrar<TResult>> waiters;
  @GuardedBy("mLock")
  public boolean running;

  public final void drain(@NonNull Task<TResult> result) {
    // Only one caller dispatches at a time; entries added meanwhile are picked up by the
    // loop that is already running. Callbacks run outside the lock.
    synchronized (mLock) {
      // A null queue means nothing was ever enqueued.
      if (waiters == null || running) {
        return;
      }
      running = true;
    }

    while (true) {
      ResultRegistrar<TResult> entry;
      synchronized (mLock) {
        entry = waiters.poll();
        if (entry == null) {
          running = false;
          return;
        }
      }
      // Every entry receives the same result.
      entry.register(result);
    }
  }

  /**
   * The queue is created on first enqueue. Entries added after a drain finishes wait for the next
   * drain call.
   */
  public final void enqueue(@NonNull ResultRegistrar<TResult> entry) {
    synchronized (mLock) {
      if (waiters == null) {
        waiters = new ArrayDeque<>();
      }
      waiters.add(entry);
    }
  }
}
