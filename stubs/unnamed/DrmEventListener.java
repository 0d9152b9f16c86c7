// Stand-in for the ads SDK video player's DRM event listener: lets the code compile and run; no DRM session opens, so no event comes.
package unnamed;

public interface DrmEventListener {
    default void onSessionReleased() {
    }
}
