/*
 * Keeps one shared instance, built once with its stack trace replaced by an empty one in the
 * static block. getFormatInstance returns that instance, or a new one when DISABLE_PREALLOCATED is
 * set.
 */
package unnamed;

/** A code was found but its content breaks the format's rules. */
public final class FormatException extends ControlException {
    public static final FormatException INSTANCE = new FormatException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private FormatException() {
    }

    public static FormatException getFormatInstance() {
        return DISABLE_PREALLOCATED ? new FormatException() : INSTANCE;
    }
}
