/*
 * Provider that, on each get call, takes a Scheduler and an Executor from its two providers and
 * returns a new ExecutorTask wrapping them.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class SchedulerFactory implements Provider<Object> {
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<Executor> executorProvider;

    public SchedulerFactory(Registration registration, Provider<Scheduler> schedulerProvider, Provider<Executor> executorProvider) {
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Scheduler scheduler = this.schedulerProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorTask executorTask = new ExecutorTask<>(scheduler, executor);
        // A freshly constructed object is never null, so this check always passes here.
        Preconditions.checkNotNull(executorTask, "Cannot return null from a non-@Nullable @Provides method");
        return executorTask;
    }
}
