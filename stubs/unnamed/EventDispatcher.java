// Stand-in for the ads SDK video player's event dispatcher: lets the code compile and run; it has no listener, so nothing is sent.
package unnamed;

public class EventDispatcher<T> {
    /** An event as each listener receives it. */
    public interface Event<T> {
        void sendTo(T listener);
    }

    public void dispatch(Event<T> event) {
    }
}
