/*
 * A process-wide HTTP queue. addRequest wraps a request in a Task, and a pool of two threads runs
 * the tasks in priority order. send does the blocking HTTP exchange, and results are posted back
 * through a handler on the main looper. Only JSON object responses are delivered; for other
 * response types the request is still sent but its body is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs NetworkRequests on background threads, higher priorities first, and delivers each
 * response (or error) to the request's listener on the main thread.
 */
public class RequestQueue {
    public static RequestQueue instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Core and maximum size are both 2, so at most two requests run at once. The comparator casts
     * both sides to Task, so every Runnable given to this executor must be a Task. It compares b
     * to a, so the higher priority is taken first; the initial capacity of 11 grows as needed.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(11, (a, b) -> ((Task) b).request.priority.compareTo(((Task) a).request.priority)));

    /**
     * Synchronized so two threads calling it at the same time cannot create two queues.
     */
    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public void addRequest(NetworkRequest<?> request) {
        executor.execute(new Task(request));
    }

    public final class Task implements Runnable {
        public final NetworkRequest<?> request;

        public Task(NetworkRequest<?> request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                String text = send(request);
                // With another response type, or with no JSON listener, the body is read and then
                // discarded.
                if (request.responseType == ResponseType.JSON_OBJECT && request.jsonObjectListener != null) {
                    // Parsing runs on the worker thread and only the listener call is posted to
                    // the main thread; a parse error falls to the catch below.
                    JSONObject json = new JSONObject(text);
                    mainHandler.post(() -> request.jsonObjectListener.onResponse(json));
                }
            } catch (Exception e) {
                // Any failure, including an HTTP status of 400 or more from send, goes to the JSON
                // listener whatever the response type.
                if (request.jsonObjectListener != null) {
                    mainHandler.post(() -> request.jsonObjectListener.onError(e));
                }
            }
        }
    }

    public static String send(NetworkRequest<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            // A request with a body is sent as a JSON POST; without a body the connection keeps
            // HttpURLConnection's default method, GET.
            if (request.body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Error statuses read the error stream, which can be null, in which case the body text
            // is empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            String text = bytes.toString("UTF-8");
            if (code >= 400) {
                // The error body goes into the message, e.g. a 404 with body "not found" gives
                // "HTTP 404: not found".
                throw new java.io.IOException("HTTP " + code + ": " + text);
            }
            return text;
        } finally {
            // Runs on every path, including when the error above is thrown.
            connection.disconnect();
        }
    }
}
