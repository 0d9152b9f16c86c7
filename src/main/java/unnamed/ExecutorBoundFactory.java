/*
 * Dagger factory that, on each get call, pulls a Scanner and an Executor from its providers and
 * wraps them in a new ExecutorTask, so every call returns a fresh task.
 */
package unnamed;


import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ExecutorBoundFactory implements Factory
{
    public final Provider<Scanner> taskProvider;
    public final Provider<Executor> executorProvider;
    public ExecutorBoundFactory(Provider<Scanner> delegatedRegistrationTaskProvider, Provider<Executor> executorProvider) {
        this.taskProvider = delegatedRegistrationTaskProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Scanner registrationController = this.taskProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorTask task = new ExecutorTask<>(registrationController, executor);
        // A freshly constructed task is never null, so this check always passes.
        Checks.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
