/*
 * Holds the state of one download-link request: the activity, an OkHttp client and a callback that
 * are set after construction, and a Handler on the main looper so work posted through it runs on
 * the UI thread. JSON_TYPE is the media type for JSON request bodies.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.ralmedex.converter.compress.activities.ConvertFileActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/** One request for a converted file's download link: its result is posted on the main thread to callback. */
public class LinkRequester {
    public static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    public final ConvertFileActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OkHttpClient client;
    public DownloadLinkListener callback;

    public LinkRequester(ConvertFileActivity activity) {
        this.activity = activity;
    }
}
