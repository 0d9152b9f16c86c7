/*
 * Each get() wraps a fresh PendingSource in a new ExecutorTask on the shared background executor;
 * the module argument is not stored.
 */
package unnamed;

import javax.inject.Provider;

public final class LazyValueProvider implements Provider<Object> {
    public final Provider<PendingSource> provider;

    @Override
    public final Object get() {
        ExecutorTask task = new ExecutorTask<>(provider.get(), ThreadPools.backgroundExecutor);
        Preconditions.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }

    public LazyValueProvider(ProviderModule module, Provider<PendingSource> provider) {
        this.provider = provider;
    }
}
