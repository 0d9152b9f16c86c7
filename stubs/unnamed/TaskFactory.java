// Stand-in for the ads SDK's task graph: lets the code compile and run; no ads task runs, so every task's future fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public class TaskFactory {
    public final Executor executor = MoreExecutors.directExecutor();

    public PendingTask newTask(TaskType type) {
        return new PendingTask(this);
    }
}
