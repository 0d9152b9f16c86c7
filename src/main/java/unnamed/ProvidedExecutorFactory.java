/*
 * Provider that builds a new ExecutorTask on every get call from a lifecycle dispatcher and an
 * executor taken from two injected providers.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ProvidedExecutorFactory implements Provider<Object> {
    public final Provider<LifecycleDispatcher> sourceProvider;
    public final Provider<Executor>            executorProvider;

    public ProvidedExecutorFactory(Provider<LifecycleDispatcher> sourceProvider, Provider<Executor> executorProvider) {
        this.sourceProvider  = sourceProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Both providers are asked again on each call, so whether the same dispatcher or executor
        // comes back depends on them.
        LifecycleDispatcher source = this.sourceProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorTask task = new ExecutorTask<>(source, executor);
        Checks.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
