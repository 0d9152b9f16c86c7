/*
 * Updates a shared AssetInfo from an event's data map, taking its timestamp and its empty-key
 * entry as the label. It then passes the "asset_id" string to an optional remote MessageListener,
 * and a failed remote call is logged rather than thrown.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Map;

public final class AssetEventListener implements RouteHandler {
    public final AssetInfo assetInfo;
    public final MessageListener remote;

    public AssetEventListener(AssetInfo info, MessageListener remoteLogger) {
        this.assetInfo = info;
        this.remote = remoteLogger;
    }

    @Override // unnamed.RouteHandler
    public final void onEvent(Object name, Map data) {
        AssetInfo assetInfo = this.assetInfo;
        MessageListener remote = this.remote;
        try {
            // A missing or non-numeric timestamp throws NumberFormatException, which leaves the
            // previous timestamp in place.
            assetInfo.timestamp = Long.parseLong((String) data.get("timestamp"));
        } catch (NumberFormatException e) {
        }
        assetInfo.label = (String) data.get("");
        String assetData = (String) data.get("asset_id");
        if (remote == null) {
            return;
        }
        try {
            remote.onMessage(assetData);
        } catch (RemoteException e) {
            Preconditions.logError("#007 Could not call remote method.", e);
        }
    }
}
