/*
 * Supplies a task set by passing a newly obtained TimeoutWatcher to the module's getSourceRequests
 * and returning that set.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class SetProviderFactory implements Provider<Object> {
    public final Registration module;
    public final Provider<TimeoutWatcher> provider;

    public SetProviderFactory(Registration module, Provider<TimeoutWatcher> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Set<ExecutorTask<LifecycleListener3>> set = module.getSourceRequests(this.provider.get());
        // A null set from the module throws here with this message instead of reaching callers.
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
