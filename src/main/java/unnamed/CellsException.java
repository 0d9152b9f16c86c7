/*
 * Adds a numeric code to an unchecked exception, so callers need no throws clause.
 */
package unnamed;

/**
 * An error of the spreadsheet model, with its error code.
 */
public class CellsException extends RuntimeException {
    public int code;

    public CellsException(int code, String message) {
        super(message);
        this.code = code;
    }
}
