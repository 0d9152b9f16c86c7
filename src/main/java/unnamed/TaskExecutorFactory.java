/*
 * Provider that builds an ExecutorTask from an ExecutionVm and an Executor, each obtained from its
 * own injected provider.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class TaskExecutorFactory implements Provider<Object> {
    public final Provider<Executor> executorProvider;
    public final Provider<ExecutionVm> vmProvider;

    public TaskExecutorFactory(Provider<ExecutionVm> vmProvider, Provider<Executor> executorProvider) {
        this.vmProvider = vmProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, VM first, so any scoping is decided by those
        // providers.
        ExecutionVm vm = this.vmProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorTask executorTask = new ExecutorTask(vm, executor);
        // The task is created just above, and the null check enforces the non-null return
        // contract.
        Preconditions.checkNotNull(executorTask, "Cannot return null from a non-@Nullable @Provides method");
        return executorTask;
    }
}
