package unnamed;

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
        if (result == null) {
            return;
        }
        if (result.exception == null) {
            ArrayList<Listener2<T>> listeners;
            synchronized (task) {
                listeners = new ArrayList<>(task.successListeners);
            }
            for (Listener2<T> listener : listeners) {
                listener.onResult(result.result);
            }
            return;
        }
        ArrayList<Listener2<Throwable>> listeners;
        synchronized (task) {
            listeners = new ArrayList<>(task.failureListeners);
        }
        if (listeners.isEmpty()) {
            Logger6.warning("A task failed but no failure listener was added: " + result.exception);
            return;
        }
        for (Listener2<Throwable> listener : listeners) {
            listener.onResult(result.exception);
        }
    }
}
