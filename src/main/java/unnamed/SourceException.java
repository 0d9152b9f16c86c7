package unnamed;

import java.io.IOException;

/**
 * Exception that wraps a cause, with factories for I/O failures, typed failures that carry an
 * error code, and runtime failures.
 */
public final class SourceException extends Exception {

    public SourceException(int type, Throwable cause, int errorCode) {
        // Because the message passed up is null, getMessage returns null rather than the cause's
        // description.
        super(null, cause);
    }

    public static SourceException ofIoError(IOException cause) {
        return new SourceException(0, cause, -1);
    }

    public static SourceException ofTyped(Exception cause, int errorCode) {
        return new SourceException(1, cause, errorCode);
    }

    public static SourceException ofRuntime(RuntimeException cause) {
        return new SourceException(2, cause, -1);
    }
}
