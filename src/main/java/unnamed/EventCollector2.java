package unnamed;

/**
 * Forwards events to an {@link EventCollector}, if one is attached.
 */
public class EventCollector2 implements EventCallback {
    public EventCollector collector;

    @Override
    public void addEvent(Item event) {
        // Read once into a local so the null check and the add use the same collector.
        EventCollector strongRef = collector;
        if (strongRef != null) {
            strongRef.events.add(event);
        }
    }
}
