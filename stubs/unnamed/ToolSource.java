// Stand-in for the ads SDK's video-event listener: lets the code compile and run; no video plays, so no event comes.
package unnamed;

public interface ToolSource {
    default void onOpen() {
    }

    default void onActive() {
    }
}
