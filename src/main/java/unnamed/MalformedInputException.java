/*
 * Supplies IOExceptions with fixed messages for three decoding failures: invalid UTF-8, an
 * embedded length below zero, and a message over the size limit.
 */
package unnamed;

import java.io.IOException;

/** Input bytes that do not form a valid message or string. */
public class MalformedInputException extends IOException {
    /**
     * Takes any other message for failures the factories do not cover.
     */
    public MalformedInputException(String message) {
        super(message);
    }

    public static MalformedInputException create() {
        return new MalformedInputException("Protocol message had invalid UTF-8.");
    }

    public static MalformedInputException negativeSize() {
        return new MalformedInputException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    public static MalformedInputException sizeLimitExceeded() {
        return new MalformedInputException("Protocol message was too large.  May be malicious.  Use CodedInputStream.setSizeLimit() to increase the size limit.");
    }
}
