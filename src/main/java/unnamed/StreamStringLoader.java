/*
 * Async step that reads a whole input stream, decodes it with the default charset into the held
 * ErrorInfo's body, and completes at once with that same object.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

public final class StreamStringLoader implements AsyncFunction {
    public final ErrorInfo request;

    public StreamStringLoader(ErrorInfo errorInfo) {
        this.request = errorInfo;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        ErrorInfo errorInfo = this.request;
        byte[] data = InputStreams.toByteArray((InputStream) obj);
        // Each apply overwrites the body of the one shared ErrorInfo.
        errorInfo.body = new String(data, Encodings.DEFAULT_CHARSET);
        return FutureUtils.immediateFuture(errorInfo);
    }
}
