/*
 * Adds identifier fields to a JSON object's "pii" child, creating the child if it is missing. When
 * an advertising ID is present and non-empty, it writes that ID, its limit-tracking flag and type
 * "adid". Otherwise it writes the pseudo device ID with type "ssaid".
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes identifiers into a json object.
 */
public final class IdentifierJsonWriter
        implements BundleWriter {
    public final AdIdClient.Info adIdInfo;
    public final String pseudoDeviceId;

    public IdentifierJsonWriter(AdIdClient.Info adIdInfo, String pseudoDeviceId) {
        this.adIdInfo = adIdInfo;
        this.pseudoDeviceId = pseudoDeviceId;
    }

    @Override
    public final void accept(Object object) {
        // The argument must be a JSONObject; anything else throws ClassCastException before the
        // try block.
        JSONObject jsonObject = (JSONObject) object;
        try {
            JSONObject pii = JsonUtils.getOrCreateObject(jsonObject, "pii");
            if (adIdInfo != null && !TextUtils.isEmpty(adIdInfo.id)) {
                pii.put("rdid", adIdInfo.id);
                pii.put("is_lat", adIdInfo.limitAdTrackingEnabled);
                pii.put("idtype", "adid");
            } else {
                pii.put("pdid", pseudoDeviceId);
                pii.put("pdidtype", "ssaid");
            }
        } catch (JSONException e) {
            // A JSON failure is only logged, and any fields already put into "pii" stay there.
            Logger4.logError();
        }
    }
}
