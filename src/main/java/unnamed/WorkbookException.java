/*
 * An unchecked exception that carries a numeric error code alongside its message.
 */
package unnamed;

/** A workbook operation that cannot be done, with its error code. */
public class WorkbookException extends RuntimeException {
    public final int code;

    public WorkbookException(int code, String message) {
        super(message);
        this.code = code;
    }
}
