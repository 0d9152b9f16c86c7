/*
 * One shared instance with an empty stack trace is thrown as a signal, so no trace is built for
 * each throw.
 */
package unnamed;

/** No code was found where one was looked for. */
public final class NotFoundException extends ControlException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private NotFoundException() {
    }
}
