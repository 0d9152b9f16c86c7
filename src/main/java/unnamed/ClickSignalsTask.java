/*
 * Adds the signals string as the "ms" query parameter to a click URL whose host and path match the
 * ad-server lists, and returns the result in an already completed future.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import android.net.Uri;

/** Tags a click URL of the ad servers with the view signals as "ms". */
public final class ClickSignalsTask implements AsyncFunction<String, Uri> {
    public final UriUtils utils;
    public final Uri uri;

    public ClickSignalsTask(UriUtils utils, Uri uri) {
        this.utils = utils;
        this.uri = uri;
    }

    @Override
    public ListenableFuture<Uri> apply(String signals) {
        // Any other URL comes back unchanged, and the signals are dropped.
        return FutureUtils.immediateFuture(UriUtils.matches(uri, UriUtils.hosts, UriUtils.paths)
                ? UriUtils.withParameter(uri, "ms", signals) : uri);
    }
}
