/*
 * Lets I/O failures travel as unchecked exceptions; the message constructor also wraps a new
 * IOException, so callers can unwrap the cause the same way.
 */
package unnamed;

import java.io.IOException;

/**
 * Unchecked wrapper for an IOException.
 */
public class IoRuntimeException extends RuntimeException {
    public IoRuntimeException(IOException ex) {
        super(ex);
    }
    public IoRuntimeException(String message) {
        super(new IOException(message));
    }
}
