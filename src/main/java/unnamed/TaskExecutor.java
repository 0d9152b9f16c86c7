/*
 * Holds the push observer given at construction and a set of pending stream ids.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.internal.http2.PushObserver;

/** Push-stream bookkeeping of an HTTP/2 connection: the observer told of pushed streams the peer resets, and the ids of pushes not yet handled. */
public class TaskExecutor {
    public final PushObserver observer;
    /**
     * LinkedHashSet keeps ids in insertion order and ignores an id added twice.
     */
    public final Set<Integer> pendingTasks = new LinkedHashSet<>();

    public TaskExecutor(PushObserver observer) {
        this.observer = observer;
    }
}
