package unnamed;

import java.util.Set;

/**
 * Listener set whose synchronized notifyAllListeners dispatches onSessionEvent to the registered
 * session listeners.
 */
public final class SessionListenerSet extends ObservableSet<SessionListener> {
    public SessionListenerSet(Set<ExecutorTask<SessionListener>> listeners) {
        super(listeners);
    }

    public final synchronized void notifyAllListeners() {
        dispatch(SessionListener::onSessionEvent);
    }
}
