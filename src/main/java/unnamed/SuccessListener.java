/*
 * Single-method callback with no arguments, so a lambda can implement it.
 */
package unnamed;

/** A download has reached its file, on the main thread. */
public interface SuccessListener {
    void onSuccess();
}
