/*
 * Downloads a URL into a file on OkHttp's background threads and posts progress and success back
 * to the main looper. One shared instance keeps the running requests in a list. enqueue adds a
 * request, and cancel removes it by tag. finished removes it again once it ends. Every method that
 * touches the list holds the instance lock, so the callback threads and the callers never change
 * it at the same time.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs file downloads on OkHttp, reporting progress and completion on the main thread. */
public final class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadRequest> running = new ArrayList<>();

    /**
     * Created lazily on first use. The class lock keeps two threads from each creating an
     * instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized void enqueue(final DownloadRequest request) {
        // A URL OkHttp cannot parse is only logged. The request is not added to the list, and
        // neither of its listeners is ever called.
        HttpUrl url = HttpUrl.parse(request.url);
        if (url == null) {
            Log.e("DownloadManager", "not a download link: '" + request.url + "'");
            return;
        }
        // The call is stored on the request before the request joins the list, so cancel always
        // finds a call to cancel.
        request.call = client.newCall(new Request.Builder().url(url).tag(request.tag).build());
        running.add(request);
        request.call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A cancelled call or a network error ends here. The request leaves the list and
                // no listener is told.
                finished(request);
                Log.e("DownloadManager", "download failed: " + request.url, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The try-with-resources closes the response on every path, including the
                // IOException thrown for a non-2xx code.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // contentLength is -1 when the server sends no length. The check below then
                    // stops every progress post, but the bytes are still written.
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = r.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(request.dirPath, request.fileName))) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The running count is copied into a final local so each posted lambda
                            // reports the count from its own chunk. With total 20000 and 8192-byte
                            // reads, the posts report 8192, 16384 and 20000.
                            final long soFar = done;
                            if (request.progressListener != null && total > 0) {
                                handler.post(() -> request.progressListener.onProgress(soFar, total));
                            }
                        }
                    }
                    if (request.successListener != null) {
                        // Success is posted only after the input and file streams have closed.
                        handler.post(request.successListener::onSuccess);
                    }
                } catch (IOException e) {
                    Log.e("DownloadManager", "download failed: " + request.url, e);
                } finally {
                    // Runs after success and after failure alike. Removing a request that cancel
                    // has already removed changes nothing.
                    finished(request);
                }
            }
        });
    }

    /** Cancels every running download whose tag equals the given one. */
    public synchronized void cancel(Object tag) {
        // The loop runs over a copy because matching requests are removed from running as it goes.
        for (DownloadRequest request : new ArrayList<>(running)) {
            if (tag.equals(request.tag)) {
                request.call.cancel();
                running.remove(request);
            }
        }
    }

    private synchronized void finished(DownloadRequest request) {
        running.remove(request);
    }
}
