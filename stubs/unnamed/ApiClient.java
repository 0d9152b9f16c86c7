// Stand-in for Play services' API client listener types: lets the code compile and run; nothing connects.
package unnamed;

public final class ApiClient {
    public interface OnFailureListener {
        void onConnectionFailed(ConnectionOutcome result);
    }
}
