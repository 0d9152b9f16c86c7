// Stand-in for a task of the ads SDK's task graph before its work is given: lets the code compile and run; no ads task runs.
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class PendingTask {
    public final TaskFactory factory;

    public PendingTask(TaskFactory factory) {
        this.factory = factory;
    }

    public TaskBuilder then(Callable<?> work, Executor executor) {
        return new TaskBuilder();
    }
}
