/*
 * Base of the shared decode failures. The stack trace is not captured unless a test class-path
 * property is present, which makes these exceptions cheap to create and throw.
 */
package unnamed;

/**
 * A decode that failed on its input (no code found, a bad checksum, a malformed code). Thrown often
 * and caught to try the next reader or row, so the shared instances carry no stack trace, unless
 * running under tests (DISABLE_PREALLOCATED) where a fresh one with a trace helps.
 */
public abstract class ControlException extends RuntimeException {
    /**
     * Read once at class load, so setting the property later has no effect.
     */
    public static final boolean DISABLE_PREALLOCATED = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public ControlException() {
    }

    public ControlException(Throwable cause) {
        super(cause);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Returning this without filling in a trace leaves the trace empty, so one instance can be
        // thrown from many places.
        return DISABLE_PREALLOCATED ? super.fillInStackTrace() : this;
    }
}
