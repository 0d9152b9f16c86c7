/*
 * Handles one route event by sending nativeAdViewSignalsReady to the view holder, carrying the
 * tracker's JSON when both exist and an empty JSONObject otherwise.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class NativeAdSignalsHandler implements RouteHandler {
    @Override
    public final void onEvent(Object obj, Map map) {
        ViewHolder view = (ViewHolder) obj;
        TouchTracker tracker = view.getWebListener();
        if (tracker != null) {
            JSONObject signals = tracker.toJson();
            if (signals != null) {
                view.sendEvent("nativeAdViewSignalsReady", signals);
                return;
            }
        }
        view.sendEvent("nativeAdViewSignalsReady", new JSONObject());
    }
}
