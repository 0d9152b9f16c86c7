/*
 * Control-flow exception whose shared PREALLOCATED instance has an empty stack trace. getInstance
 * returns that instance unless DISABLE_PREALLOCATED asks for a fresh one on each call.
 */
package unnamed;

public final class CachedException extends ControlException {
    public static final CachedException PREALLOCATED = new CachedException();

    public static CachedException getInstance() {
        return DISABLE_PREALLOCATED ? new CachedException() : PREALLOCATED;
    }

    public CachedException() {
    }

    public CachedException(Throwable cause) {
        super(cause);
    }

    static {
        PREALLOCATED.setStackTrace(EMPTY_STACK_TRACE);
    }
}
