/*
 * Each get fetches the listener set from setProvider again and wraps it in a new Session2.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class TypedSetProvider implements Provider<Object> {
    public final Provider<Set<ListenerHolder<EventListener>>> setProvider;

    public TypedSetProvider(Provider<Set<ListenerHolder<EventListener>>> setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public final  Object get() {
        return new Session2(this.setProvider.get());
    }
}
