/*
 * Runs when an engine connection attempt fails and resets the connector's state, so the next
 * request starts a new attempt.
 */
package unnamed;

/** A failed JS engine connection lets the connector start a new attempt on the next request. */
public final class ConnectFailureListener implements Runnable {
    public final ClientConnector owner;
    public final AdState state;

    public ConnectFailureListener(ClientConnector owner, AdState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        // Taken under owner.lock so the reset is ordered with other code that synchronizes on the
        // same lock.
        synchronized (owner.lock) {
            owner.state = 1;
        }
    }
}
