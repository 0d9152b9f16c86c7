/*
 * Supplies the immutable Collections.emptySet() as an injected Object and ignores its constructor
 * argument. The null check applies the rule for non-@Nullable provider methods.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider2 implements Provider<Object> {

    public EmptySetProvider2(EventListenersConfig eventListenersConfig) {
    }

    @Override
    public final Object get() {
        Set emptySet = Collections.emptySet();
        Checks.checkNotNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
        return emptySet;
    }
}
