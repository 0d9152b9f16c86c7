package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBoundFactory2 implements Provider2 {
    public final Provider4<Executor> executorProvider;
    public final Provider4<ConfigStore2> sourceProvider;

    public ExecutorBoundFactory2(Provider4<ConfigStore2> sourceProvider, Provider4<Executor> executorProvider) {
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
