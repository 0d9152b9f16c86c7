/*
 * A single-method callback run once the awaited event happens.
 */
package unnamed;

/** Told that the thing it waits on happened. */
public interface Handler4 {
    void handle();
}
