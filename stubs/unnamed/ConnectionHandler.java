// Stand-in for the ads SDK's handler of a service connection: lets the code compile and run; no ad service connects, so it is never called.
package unnamed;

public interface ConnectionHandler {
    void onConnected(ServiceConnectionInfo connection);
}
