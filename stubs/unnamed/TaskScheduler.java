// Stand-in for the analytics (measurement) task scheduler: lets the code compile and run; it schedules nothing and logs nothing.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicLong;

public class TaskScheduler {
    /** Creation index of the next task, shared by all tasks. */
    public static final AtomicLong nextTaskIndex = new AtomicLong(Long.MIN_VALUE);

    private final LogContext log = new LogContext();

    public LogContext getLog() {
        return log;
    }

    /** The ads task graph's stage for one task: no ads task runs here. */
    public TaskStageBuilder<Object> forTask(TaskStage stage) {
        return new TaskStageBuilder<>(stage);
    }

    /** A stage that waits on all inputs: no ads task runs here. */
    public TaskStageBuilder<Object> combine(TaskStage stage, ListenableFuture<?>... inputs) {
        return new TaskStageBuilder<>(stage);
    }
}
