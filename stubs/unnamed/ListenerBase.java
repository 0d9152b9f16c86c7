// Stand-in for the ads SDK's native-ad listener: lets the code compile and run; no native ad shows, so no event comes.
package unnamed;

public interface ListenerBase {
    default void onSessionAttached(SessionInfo session) {
    }

    default void onVisibilityChanged() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onReady() {
    }

    default void onAttached() {
    }
}
