/*
 * Handles the answer to a download-link request made by the given LinkRequester. A failed call, a
 * non-success status or bad JSON each end up in a LinkErrorTask, while a parsed body goes to the
 * requester's callback. Both outcomes are posted through the requester's handler, so the callback
 * never runs on the network thread.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the download-link answer and hands it to the requester's callback on the main thread. */
public class LinkCallback implements Callback {
    public final LinkRequester requester;

    public LinkCallback(LinkRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        requester.handler.post(new LinkErrorTask(requester, e));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Try-with-resources closes the response on every path, including when an exception is
        // thrown.
        try (Response r = response) {
            if (!r.isSuccessful()) {
                // A status outside the success range becomes an IOException, for example "HTTP
                // 404", so it follows the same error path as a failed read.
                throw new IOException("HTTP " + r.code());
            }
            // The whole body is read and parsed here on the calling thread; only the finished
            // JSONObject is passed on to the handler.
            JSONObject json = new JSONObject(r.body().string());
            requester.handler.post(() -> requester.callback.onSuccess(json));
        } catch (IOException | JSONException e) {
            requester.handler.post(new LinkErrorTask(requester, e));
        }
    }
}
