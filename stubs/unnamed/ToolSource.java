// Stand-in for the ads SDK's video/ad-progress listener: lets the code compile and run; no ad plays, so no event comes.
package unnamed;

public interface ToolSource {
    default void onOpen() {
    }

    default void onActive() {
    }

    default void onAdStarted() {
    }

    default void onAdRequested(ResultPair result) {
    }

    default void onAdFailedToLoad(CauseHolder cause) {
    }

    default void onSetup(AdErrorParcel error) {
    }
}
