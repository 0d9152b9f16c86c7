/*
 * Declares a single release step for objects that hold resources until they are disposed.
 */
package unnamed;

/** An object that holds resources until it is disposed. */
public interface Disposable {
    void dispose();
}
