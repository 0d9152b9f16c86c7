/*
 * Provider that returns the module's inAppListeners set on each get call. A null set is rejected
 * by Preconditions.checkNotNull with the given message instead of being returned.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class ProvidedSetFactory implements Provider<Object> {
    public final EventListenersConfig module;

    @Override
    public final Object get() {
        Set<ExecutorTask<ComponentCallbacksListener>> inAppListeners = this.module.inAppListeners;
        Preconditions.checkNotNull(inAppListeners, "Cannot return null from a non-@Nullable @Provides method");
        return inAppListeners;
    }

    public ProvidedSetFactory(EventListenersConfig module) {
        this.module = module;
    }
}
