/*
 * Builds a listener-to-executor map once from the tasks; dispatch then passes each listener to the
 * action, posting each call to that listener's executor.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** A set of listeners, each called on its own executor when an event is dispatched. */
public class ObservableSet<T> {
    private final Map<T, java.util.concurrent.Executor> listeners = new HashMap<>();

    public ObservableSet(Set<ExecutorTask<T>> tasks) {
        for (ExecutorTask<T> task : tasks) {
            // A listener given by two tasks keeps only the executor of the one iterated last.
            listeners.put(task.listener, task.executor);
        }
    }

    /** Runs the action on every listener, each on its executor (a failing call is logged, not rethrown). */
    public final synchronized void dispatch(final ListenerRegistrar<T> action) {
        for (Map.Entry<T, java.util.concurrent.Executor> entry : listeners.entrySet()) {
            final T listener = entry.getKey();
            // The lock covers only posting the calls; when each call runs, and in what order,
            // depends on its executor.
            entry.getValue().execute(() -> {
                try {
                    action.addListener(listener);
                } catch (Throwable error) {
                    android.util.Log.w("ObservableSet", "listener failed", error);
                }
            });
        }
    }
}
