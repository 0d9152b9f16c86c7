// Stand-in for the ads SDK's listener set: lets the code compile and run; it holds no listener.
package unnamed;

public class ListenerSet {
    public ListenerSet(Object... args) {
    }

    public void remove(Object listener) {
    }
}
