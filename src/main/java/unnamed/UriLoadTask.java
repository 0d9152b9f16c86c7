/*
 * Callable that loads the given URI through adUtils on the shared AppComponents instance and
 * returns the result when called.
 */
package unnamed;

import android.net.Uri;

import java.util.concurrent.Callable;

public final class UriLoadTask implements Callable {
    public final Uri uri;

    @Override
    public final Object call() {
        return AppComponents.instance.adUtils.loadFromUri(this.uri);
    }

    public UriLoadTask(Uri uri) {
        this.uri = uri;
    }
}
