package unnamed;

import java.io.IOException;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import android.os.Handler;

public class ProgressSource extends ForwardingSource {
    public long bytesRead;
    public final ProgressTracker tracker;

    public ProgressSource(ProgressTracker tracker, Source source) {
        super(source);
        this.tracker = tracker;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // End of stream (-1) leaves the count unchanged. When a handler is set, each read posts
        // message 1 with the running byte count and tracker.body.contentLength().
        long read = super.read(sink, byteCount);
        this.bytesRead += read != -1 ? read : 0;
        Handler handler = this.tracker.handler;
        if (handler != null) {
            handler.obtainMessage(1, new Span2(this.bytesRead, this.tracker.body.contentLength())).sendToTarget();
        }
        return read;
    }
}
