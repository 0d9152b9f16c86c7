/*
 * Callback for forwarded events, given the enabled state and a time value.
 */
package unnamed;

/** Receives the events an EventForwarder passes on: whether enabled, and when. */
public interface ForwardedEventListener {
    void onEvent(boolean enabled, long time);
}
