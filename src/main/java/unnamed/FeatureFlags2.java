/*
 * Interface exposing four boolean state queries: loaded, failed, closed and paused.
 */
package unnamed;

public interface FeatureFlags2 {

    boolean isLoaded();

    boolean isFailed();

    boolean isClosed();

    boolean isPaused();
}
