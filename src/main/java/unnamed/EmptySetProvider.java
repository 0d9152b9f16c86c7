/*
 * Provider whose get returns Collections.emptySet after a not-null check; the config passed to the
 * constructor is ignored.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements Provider<Object> {
    public EmptySetProvider(EventListenersConfig eventListenersConfig) {
    }

    @Override
    public final Object get() {
        Set emptySet = Collections.emptySet();
        Preconditions.checkNotNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
        return emptySet;
    }
}
