/*
 * Signals a failed checksum with one shared instance that has no stack trace, unless
 * ControlException's DISABLE_PREALLOCATED flag asks for a new instance on every call.
 */
package unnamed;

/** A code was read but its check digit or error correction does not add up. */
public final class ChecksumException extends ControlException {
    public static final ChecksumException INSTANCE = new ChecksumException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private ChecksumException() {
    }

    public static ChecksumException getChecksumInstance() {
        // Callers must not compare these exceptions by identity, because the flag decides whether
        // one object is reused.
        return DISABLE_PREALLOCATED ? new ChecksumException() : INSTANCE;
    }
}
