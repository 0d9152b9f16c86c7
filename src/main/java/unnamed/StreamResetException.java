package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        // A null error code is rejected. If the preceding call
        // returns, throw null raises a NullPointerException.
        if (errorCode == null) {
            KotlinIntrinsics.throwParameterIsNullNPE("errorCode");
            throw null;
        }
        this.errorCode = errorCode;
    }
}
