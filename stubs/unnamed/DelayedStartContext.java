// Stand-in for the ads SDK's delayed-start state (controller, handler, connection): lets the code compile and run; no ad service connects.
package unnamed;

public class DelayedStartContext {
    public StartController controller;
    public ConnectionHandler handler;
    public ServiceConnectionInfo connection;
}
