package unnamed;

import android.os.Handler;

public class ProgressSource extends iba {
    public long bytesRead;
    public final ProgressTracker tracker;

    public ProgressSource(ProgressTracker tracker, wba source) {
        super(source);
        this.tracker = tracker;
    }

    @Override
    public long W(dba sink, long byteCount) {
        // End of stream (-1) leaves the count unchanged. When a handler is set, each read posts
        // message 1 with the running byte count and tracker.body.e().
        long read = b.W(sink, byteCount);
        this.bytesRead += read != -1 ? read : 0;
        Handler handler = this.tracker.handler;
        if (handler != null) {
            handler.obtainMessage(1, new Span2(this.bytesRead, this.tracker.body.e())).sendToTarget();
        }
        return read;
    }
}
