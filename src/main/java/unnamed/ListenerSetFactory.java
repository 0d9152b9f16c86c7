/*
 * Injection provider that, on every get call, asks listenersProvider for the current set and wraps
 * it in a new ListenerSet.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class ListenerSetFactory implements Provider<Object>
{
    public final Provider<Set<ListenerEntry<EventListener>>> listenersProvider;
    
    @Override
    public final Object get()
    {
        return new ListenerSet(listenersProvider.get());
    }
    
    public ListenerSetFactory(final Provider<Set<ListenerEntry<EventListener>>> listenersProvider) {
        super();
        this.listenersProvider = listenersProvider;
    }
}
