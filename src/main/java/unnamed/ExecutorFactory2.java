/*
 * Provides a new ExecutorTask on each get call, built from a config store and an executor fetched
 * from their providers at that moment, and checks the result is non-null before returning it.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ExecutorFactory2 implements Provider<Object> {
    public final Provider<ConfigStore2> configStoreProvider;
    public final Provider<Executor> executorProvider;

    public ExecutorFactory2(Provider<ConfigStore2> configStoreProvider2, Provider<Executor> executorProvider2) {
        this.configStoreProvider = configStoreProvider2;
        this.executorProvider = executorProvider2;
    }

    @Override
    public final Object get() {
        ExecutorTask task = new ExecutorTask(this.configStoreProvider.get(), this.executorProvider.get());
        Preconditions.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
