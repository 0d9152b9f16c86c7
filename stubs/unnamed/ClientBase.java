// Stand-in for Play services' base client listener types: lets the code compile and run; nothing connects.
package unnamed;

public final class ClientBase {
    public interface ConnectListener {
    }

    public interface FailListener {
    }

    public interface FailureListener {
        void onConnectionFailed(ConnectionOutcome result);
    }
}
