/*
 * A checked exception that carries only a message, passed on to Exception.
 */
package unnamed;

/** An element could not be written to the document. */
public class WriteException extends Exception {
    public WriteException(String message) {
        super(message);
    }
}
