/*
 * Streams the wrapped body through a counting sink so upload progress reaches the requester's
 * listener as whole percentages, posted on the requester's handler. The body field is not set by
 * the constructor and must be assigned before the request is sent, since contentType,
 * contentLength and writeTo all read it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends another body while posting the percentage written so far to the requester's listener.
 * Leaving the conversion screen (back) stops the upload.
 */
public class ProgressRequestBody extends RequestBody {
    public final ConversionRequester requester;
    public RequestBody body;
    /**
     * Kept across writeTo calls, so a retried upload posts no percent equal to the last one
     * posted.
     */
    private int lastPercent = -1;

    public ProgressRequestBody(ConversionRequester requester) {
        this.requester = requester;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                if (requester.activity.isFinishing()) {
                    throw new IOException("Canceled: the conversion screen was left");
                }
                super.write(source, byteCount);
                written += byteCount;
                if (total > 0) {
                    // With total 2000 and 500 bytes written this gives 25; a total of 0 or an
                    // unknown length of -1 posts nothing.
                    int percent = (int) (written * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        requester.handler.post(() -> requester.listener.onProgress(percent));
                    }
                }
            }
        });
        body.writeTo(counting);
        // Flushing pushes the last buffered bytes through the counting sink, so the final percent
        // is posted before writeTo returns.
        counting.flush();
    }
}
