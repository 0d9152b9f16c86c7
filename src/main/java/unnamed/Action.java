/*
 * Single-method callback that takes one listener, typed only as Object.
 */
package unnamed;

/** An action run on each listener of a set. */
public interface Action {
    void accept(Object listener);
}
