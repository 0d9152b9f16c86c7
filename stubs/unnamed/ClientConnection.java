// Stand-in for Play services' client connection listener types: lets the code compile and run; nothing connects.
package unnamed;

public final class ClientConnection {
    public interface Callbacks {
    }

    public interface FailureListener {
    }
}
