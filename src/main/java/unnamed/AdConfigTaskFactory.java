/*
 * A Dagger factory that turns the provided AdConfig2 into an ExecutorTask bound to the background
 * thread pool.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AdConfigTaskFactory implements Factory {

    public final Provider<AdConfig2> configProvider;

    public AdConfigTaskFactory(Registration module, Provider<AdConfig2> provider) {
        this.configProvider = provider;
    }

    /**
     * A new ExecutorTask on the background pool is built on every call. The module argument is not
     * stored.
     */
    @Override
    public final Object get() {
        AdConfig2 config2 = this.configProvider.get();
        ExecutorTask task = new ExecutorTask<>(config2, ThreadPools.background);
        // This keeps Dagger's rule for @Provides results: a null task fails here with this
        // message.
        Preconditions.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
