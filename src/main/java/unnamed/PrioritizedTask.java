/*
 * A future task that can be ordered. Urgent tasks sort before others, and among equals the one
 * created earlier sorts first, by an index drawn from the shared counter on TaskScheduler.
 * Failures are logged under the task's name before the task completes exceptionally.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask<V> extends FutureTask<V> implements Comparable {
    public final String name;
    public final boolean urgent;
    public final long index;
    public final TaskScheduler scheduler;

    @Override
    public final int compareTo(@NonNull Object other) {
        PrioritizedTask thatTask = (PrioritizedTask) other;
        // Urgency decides first: an urgent task compares less, so it comes first in ascending
        // order.
        if (this.urgent != thatTask.urgent) {
            return this.urgent ? -1 : 1;
        }
        if (this.index < thatTask.index) {
            return -1;
        }
        if (this.index > thatTask.index) {
            return 1;
        }
        // Each task takes its own counter value, so a tie means the counter was reused; it is
        // logged and treated as equal.
        this.scheduler.getLog().warn.log("Two tasks share the same index. index", Long.valueOf(this.index));
        return 0;
    }

    @Override
    public final void setException(Throwable throwable) {
        this.scheduler.getLog().error.log(this.name, throwable);
        super.setException(throwable);
    }

    public PrioritizedTask(TaskScheduler taskScheduler, Callable<V> callable, boolean flag, String tag) {
        super(callable);
        this.scheduler = taskScheduler;
        ParcelUtils2.checkNotEmpty(tag);
        long current = TaskScheduler.nextTaskIndex.getAndIncrement();
        this.index = current;
        this.name = tag;
        this.urgent = flag;
        // Long.MAX_VALUE is the last value before the counter wraps negative, after which new
        // tasks would sort ahead of old ones.
        if (current == Long.MAX_VALUE) {
            taskScheduler.getLog().error.log("Tasks index overflow");
        }
    }

    public PrioritizedTask(TaskScheduler taskScheduler, Runnable runnable, boolean flag, String tag) {
        // Runnable tasks complete with a null result.
        super(runnable, null);
        this.scheduler = taskScheduler;
        ParcelUtils2.checkNotEmpty(tag);
        long current = TaskScheduler.nextTaskIndex.getAndIncrement();
        this.index = current;
        this.name = tag;
        this.urgent = flag;
        if (current == Long.MAX_VALUE) {
            taskScheduler.getLog().error.log("Tasks index overflow");
        }
    }
}
