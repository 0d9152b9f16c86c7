/*
 * Callback for a finished request, annotated for worker threads, receiving the URL, status code,
 * error, body bytes and response headers.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

@WorkerThread
public interface ResponseCallback {
    void onResult(String url, int statusCode, Throwable error, byte[] data, Map<String, List<String>> headers);
}
