/*
 * Read-only checks for four lifecycle states: ready, started, stopped and paused.
 */
package unnamed;

public interface StatusQuery {
    boolean isReady();

    boolean isStarted();

    boolean isStopped();

    boolean isPaused();
}
