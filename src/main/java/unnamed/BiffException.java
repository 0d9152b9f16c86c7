/*
 * Carries a numeric kind code with the message, set by both constructors; the second constructor
 * also keeps the underlying cause.
 */
package unnamed;

/**
 * Failure of a workbook operation, with a code telling its kind (for example 4 rendering, 5 formula,
 * 6 bad argument, 7 cell state, 10 invalid operation).
 */
public class BiffException extends RuntimeException {
    public final int code;

    public BiffException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BiffException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
