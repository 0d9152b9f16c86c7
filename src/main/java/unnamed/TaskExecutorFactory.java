package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutorFactory implements Provider2 {
    public final Provider4<Executor> executorProvider;
    public final Provider4<ExecutionVm> vmProvider;

    public TaskExecutorFactory(Provider4<ExecutionVm> vmProvider, Provider4<Executor> executorProvider) {
        this.vmProvider = vmProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Builds a new ExecutorTask on every call, pulling the vm and the executor from their
     * providers each time. No instance is cached.
     */
    @Override
    public final Object get() {
        ExecutionVm vm = this.vmProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorTask executorTask = new ExecutorTask(vm, executor);
        Preconditions.checkNotNull(executorTask, "Cannot return null from a non-@Nullable @Provides method");
        return executorTask;
    }
}
