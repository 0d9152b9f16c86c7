package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final ErrorCode2 errorCode;

    public StreamResetException(ErrorCode2 errorCode) {
        // A null error code is rejected before the message is built. If the preceding call
        // returns, throw null raises a NullPointerException.
        if (errorCode == null) {
            o5a.f("errorCode");
            throw null;
        }
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
