// Stand-in for an ads SDK ad-event listener set member: lets the code compile and run; receives no events.
package unnamed;

public interface Sink {
    default void onEvent() {
    }

    default void onClosed() {
    }

    default void onAttach(AttachInfo info) {
    }
}
