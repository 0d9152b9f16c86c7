/*
 * On each get, takes a fresh source and executor from the two providers and pairs them in a new
 * ExecutorTask, so every call builds a new task.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ExecutorBoundFactory2 implements Provider<Object> {
    public final Provider<Executor> executorProvider;
    public final Provider<ConfigStore2> sourceProvider;

    /**
     * Takes the source provider first and the executor provider second, unlike the field order.
     */
    public ExecutorBoundFactory2(Provider<ConfigStore2> sourceProvider, Provider<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        ConfigStore2 source = this.sourceProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorTask task = new ExecutorTask<>(source, executor);
        Preconditions.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
