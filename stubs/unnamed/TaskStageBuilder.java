// Stand-in for the ads SDK's task-graph stage: lets the code compile and run; no ads task runs, so a stage's future fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class TaskStageBuilder<T> {
    public final TaskStage stage;

    public TaskStageBuilder(TaskStage stage) {
        this.stage = stage;
    }

    public <V> TaskStageBuilder<V> from(ListenableFuture<V> input) {
        return new TaskStageBuilder<>(stage);
    }

    public <V> TaskStageBuilder<V> then(Callable<V> task) {
        return new TaskStageBuilder<>(stage);
    }

    public PendingValue<T> build() {
        return new Failed<>(new IllegalStateException("No ad is loaded"));
    }

    static final class Failed<V> extends ImmediateFuture<V> implements PendingValue<V> {
        private final Throwable failure;

        Failed(Throwable failure) {
            super(null);
            this.failure = failure;
        }

        @Override
        public V get() throws ExecutionException {
            throw new ExecutionException(failure);
        }
    }
}
