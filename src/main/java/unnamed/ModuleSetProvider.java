/*
 * Provider that returns the nativeListeners set of the EventListenersConfig it was built with,
 * reading the set on each get call.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class ModuleSetProvider implements Provider<Object> {

    public ModuleSetProvider(EventListenersConfig eventListenersConfig) {
        super();
        this.module = eventListenersConfig;
    }

    @Override
    public final Object get() {
        final Set<ExecutorTask<Hook>> listeners = module.nativeListeners;
        // A null set fails here with the non-@Nullable message instead of being returned.
        Preconditions.checkNotNull(listeners, "Cannot return null from a non-@Nullable @Provides method");
        return listeners;
    }

    public final EventListenersConfig module;
}
