/*
 * Unchecked exception that carries only a message, with no cause.
 */
package unnamed;

public class PdfRuntimeException
        extends RuntimeException {
    public PdfRuntimeException(String message) {
        super(message);
    }
}
