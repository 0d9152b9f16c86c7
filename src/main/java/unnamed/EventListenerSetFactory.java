/*
 * Acts as a Provider that hands out the listener set held by an EventListenersConfig. Each call to
 * get passes the set through Preconditions.checkNotNull, so the owner's field must be filled
 * before the first call.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class EventListenerSetFactory implements Provider<Object>
{
    public final EventListenersConfig owner;

    public EventListenerSetFactory(EventListenersConfig owner)
    {
        this.owner = owner;
    }

    @Override
    public Object get()
    {
        // Returns the owner's set itself, so later changes to it are visible to callers.
        Set<ListenerEntry<EventListener>> listeners = this.owner.listeners;
        Preconditions.checkNotNull(listeners, "Cannot return null from a non-@Nullable @Provides method");
        return listeners;
    }
}
