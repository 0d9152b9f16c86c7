/*
 * Unchecked exception that pairs an int code with its message; the code is fixed when the
 * exception is made.
 */
package unnamed;

/** Thrown for an argument out of its range; carries an error code beside the message. */
public class s9 extends RuntimeException {
    public final int code;

    public s9(int code, String message) {
        super(message);
        this.code = code;
    }
}
