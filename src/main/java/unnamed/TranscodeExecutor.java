/*
 * Each transcode becomes a ServiceTaskCallable carrying this executor, the service and the
 * request. The single worker thread runs them in submission order, so a second request waits until
 * the first finishes.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs transcodes one at a time on a thread of its own; cancel a transcode through its Future. */
public final class TranscodeExecutor {
    public static final TranscodeLog log = new TranscodeLog("Transcoder");

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<?> transcode(TranscodeService service, TranscodeRequest request) {
        return executor.submit(new ServiceTaskCallable(this, service, request));
    }
}
