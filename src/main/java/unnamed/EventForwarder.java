/*
 * Forwards each event to the listener the owning ConfigHolder holds at call time, and skips the
 * call when that listener is null.
 */
package unnamed;

public final class EventForwarder {
    public final ConfigHolder owner;

    public EventForwarder(ConfigHolder configHolder) {
        owner = configHolder;
    }

    public final void notifyEvent(boolean enabled, long time) {
        ForwardedEventListener listener = owner.listener;

        if (listener != null) {
            listener.onEvent(enabled, time);
        }
    }
}
