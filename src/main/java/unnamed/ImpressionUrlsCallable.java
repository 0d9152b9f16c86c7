/*
 * Builds the list of impression URIs for one view. It first asks the tracker's signal handler for
 * a tracking id for the unwrapped view, and fails when there is no handler or the id comes back
 * empty. Each URI whose host and path match UriUtils' lists is then passed, with the key "ms" and
 * that id, through UriUtils.withParameter. Every other URI is kept as it is. Because the work runs
 * as a Callable, failure is reported by throwing instead of by returning a value.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImpressionUrlsCallable implements Callable {

    public final List urls;
    public final UriUtils tracker;
    public final ObjectWrapper viewHolder;

    public ImpressionUrlsCallable(UriUtils tracker, List urls, ObjectWrapper viewHolder) {
        this.tracker = tracker;
        this.urls = urls;
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object call() throws Exception {
        String trackingId = "";
        SignalProvider touchEventHandler = tracker.signalSource.handler;
        if (touchEventHandler != null)
            trackingId = touchEventHandler.getTrackingId(tracker.context, (View) LocalObjectWrapper.unwrap(viewHolder), null);
        if (TextUtils.isEmpty(trackingId)) {
            throw new Exception("Failed to get view signals.");
        } else {
            ArrayList arrayList = new ArrayList();
            for (Iterator iterator = urls.iterator(); iterator.hasNext(); ) {
                Uri uri = (Uri) iterator.next();
                if (!UriUtils.matches(uri, UriUtils.hosts, UriUtils.paths)) {
                    String.valueOf(uri).length();
                } else {
                    uri = UriUtils.withParameter(uri, "ms", trackingId);
                }

                arrayList.add(uri);
            }
            // An empty input list gives an empty result, and that empty result is thrown as a
            // failure rather than returned.
            if (arrayList.isEmpty()) {
                throw new Exception("Empty impression URLs result.");
            } else {
                return arrayList;
            }
        }

    }
}
