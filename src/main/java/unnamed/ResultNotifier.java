/*
 * A Runnable that hands a task's result to its listeners, choosing the success list or the failure
 * list by whether the Result holds an exception.
 */
package unnamed;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;

import java.util.ArrayList;

/** Runs on the main thread once a ResultTask has its result: tells the success listeners its value, or the failure listeners its exception. */
public final class ResultNotifier implements Runnable {
    public final ResultTask<?> task;

    public ResultNotifier(ResultTask<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        notifyListeners(task);
    }

    private static <T> void notifyListeners(ResultTask<T> task) {
        Result<T> result = task.result;
        // When there is no result yet, no listener is called.
        if (result == null) {
            return;
        }
        if (result.exception == null) {
            ArrayList<LottieListener<T>> listeners;
            synchronized (task) {
                // The list is copied while holding the task's lock, so listeners can be added or
                // removed while this copy is being notified without a concurrent-modification
                // error.
                listeners = new ArrayList<>(task.successListeners);
            }
            for (LottieListener<T> listener : listeners) {
                listener.onResult(result.result);
            }
            return;
        }
        ArrayList<LottieListener<Throwable>> listeners;
        synchronized (task) {
            listeners = new ArrayList<>(task.failureListeners);
        }
        if (listeners.isEmpty()) {
            // With no failure listeners the error is only logged, not rethrown, and the method
            // returns.
            Logger.warning("A task failed but no failure listener was added: " + result.exception);
            return;
        }
        for (LottieListener<Throwable> listener : listeners) {
            listener.onResult(result.exception);
        }
    }
}
