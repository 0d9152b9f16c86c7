/*
 * Extends BaseListenerBinding with its own ListenerSet; unregister removes the listener from that
 * set after the superclass has handled it.
 */
package unnamed;

public class ListenerBinding extends BaseListenerBinding {
    public final ListenerSet listenerSet = new ListenerSet();

    public ListenerBinding(final Owner owner, final String eventType, final Registry registry) {
        super(owner, eventType, registry);
    }

    @Override
    public void unregister(final Listener toBeRemoved) {
        super.unregister(toBeRemoved);
        this.listenerSet.remove(toBeRemoved);
    }
}
