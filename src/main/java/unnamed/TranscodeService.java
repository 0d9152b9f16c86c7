/*
 * complete, fail and cancel don't call the callback themselves: each posts a task to the handler.
 * The callback then runs later on the handler's thread, and the caller returns at once.
 */
package unnamed;

import android.os.Handler;

/**
 * Reports a transcode to its callback: progress from the transcoding thread, the outcome (one of
 * complete, fail, cancel) posted to handler.
 */
public class TranscodeService {
    public final Handler handler;
    public final Callback callback;

    public TranscodeService(Handler handler, Callback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public void complete() {
        handler.post(callback::onCompleted);
    }

    public void fail(Throwable error) {
        // The lambda captures the error and delivers it unchanged to onFailed.
        handler.post(() -> callback.onFailed(error));
    }

    public void cancel() {
        handler.post(callback::onCanceled);
    }

    public interface Callback {
        /** progress: 0 to 1. */
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Throwable error);

        void onCanceled();
    }
}
