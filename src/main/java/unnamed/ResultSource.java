/*
 * Completes a CompletionTask at most once, with either a result or an exception. The first call to
 * either method wins and returns true; every later call returns false and changes nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResultSource<TResult> {
   public final CompletionTask<TResult> source = new CompletionTask<>();

   public boolean trySetException(@NonNull Exception exception) {
      CompletionTask<TResult> task = this.source;
      Logger4.requireNonNull(exception, "Exception must not be null");
      // Checking and setting happen under the task lock, so two racing callers cannot both
      // complete it; listeners are flushed after the lock is released.
      synchronized (task.lock) {
         if (task.complete) {
            return false;
         }
         task.complete = true;
         task.exception = exception;
      }
      task.listeners.flush(task);
      return true;
   }

   /**
    * A null result is accepted and still completes the task.
    */
   public boolean trySetResult(@Nullable TResult result) {
      CompletionTask<TResult> task = this.source;
      synchronized (task.lock) {
         if (task.complete) {
            return false;
         }
         task.complete = true;
         task.result = result;
      }
      task.listeners.flush(task);
      return true;
   }
}
