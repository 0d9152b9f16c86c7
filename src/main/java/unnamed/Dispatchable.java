/*
 * A callback whose dispatch takes no arguments and returns nothing.
 */
package unnamed;

/** A callback that CallbackDispatcher runs now or, while another one runs, on the main looper. */
public interface Dispatchable<T> {
    void dispatch();
}
