/*
 * Declares a single operation, pause, for work that can be halted partway.
 */
package unnamed;

/** Work that can be paused. */
public interface Worker {
    void pause();
}
