/*
 * Declares a checked exception whose only state is its message.
 */
package unnamed;

/** Checked failure carrying a message. */
public class BaseFailure extends Exception {
    public BaseFailure(String message) {
        super(message);
    }
}
