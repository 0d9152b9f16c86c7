// Stand-in for the ads SDK's delayed follow-up of a service connection: lets the code compile and run; hands the connection to its handler.
package unnamed;

public final class DelayedRunnable implements Runnable {
    public final StartController controller;
    public final ConnectionHandler handler;
    public final ServiceConnectionInfo connection;

    public DelayedRunnable(StartController controller, ConnectionHandler handler, ServiceConnectionInfo connection) {
        this.controller = controller;
        this.handler = handler;
        this.connection = connection;
    }

    @Override
    public void run() {
        handler.onConnected(connection);
    }
}
