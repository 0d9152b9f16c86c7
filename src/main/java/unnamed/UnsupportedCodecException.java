/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package unnamed;

/** The encoder produced a format the sink can't take. */
public class UnsupportedCodecException extends RuntimeException {
    public UnsupportedCodecException(String message) {
        super(message);
    }
}
