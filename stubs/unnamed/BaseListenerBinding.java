// Stand-in for the ads SDK's listener registration: lets the code compile and run; it registers nothing.
package unnamed;

public class BaseListenerBinding {
    public final Owner owner;
    public final String eventType;
    public final Registry registry;

    public BaseListenerBinding(Owner owner, String eventType, Registry registry) {
        this.owner = owner;
        this.eventType = eventType;
        this.registry = registry;
    }

    public void unregister(Listener listener) {
    }
}
