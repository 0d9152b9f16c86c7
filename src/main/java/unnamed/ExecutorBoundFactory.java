package unnamed;


import java.util.concurrent.Executor;

/**
 * Builds a new ExecutorTask on every get(), pairing a fresh task from the provider with an
 * executor.
 */
public final class ExecutorBoundFactory implements Factory
{
    public final Provider4<Scanner> taskProvider;
    public final Provider4<Executor> executorProvider;
    public ExecutorBoundFactory(Provider4<Scanner> delegatedRegistrationTaskProvider, Provider4<Executor> executorProvider) {
        this.taskProvider = delegatedRegistrationTaskProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Scanner registrationController = this.taskProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorTask task = new ExecutorTask<>(registrationController, executor);
        Checks.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
