/*
 * Wraps any throwable as an unchecked exception, with the throwable as its cause.
 */
package unnamed;

public class BaseWrappedException extends RuntimeException {
    public BaseWrappedException(Throwable cause) {
        super(cause);
    }
}
