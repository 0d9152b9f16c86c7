/*
 * Pairs an adapter with one service connection so that a thread running this task can deliver it
 * later; run passes the connection to the adapter handler's onConnected.
 */
package unnamed;

/** Hands a service connection to the adapter's handler, off the binder thread. */
public final class ConnectionResultTask implements Runnable {
    public final ConnectionListenerAdapter owner;
    public final ServiceConnectionInfo connection;

    public ConnectionResultTask(ConnectionListenerAdapter owner, ServiceConnectionInfo connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public void run() {
        owner.handler.onConnected(connection);
    }
}
