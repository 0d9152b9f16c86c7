/*
 * Puts the captured properties map, converted to JSON by the app-wide adUtils, under the key
 * video_decoders of the JSONObject passed to accept. A JSONException is caught and followed by a
 * Logger4.debug call, so accept never throws it.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes video decoder properties into a JSON object.
 */
public final class DecoderPropertiesWriter implements BundleWriter {
    public final Map<String, Object> propertiesMap;

    public DecoderPropertiesWriter(Map<String, Object> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    @Override
    public final void accept(Object jsonObjectObj) {
        // The argument must be a JSONObject; any other type throws ClassCastException.
        JSONObject bundle = (JSONObject) jsonObjectObj;
        try {
            // put replaces any existing video_decoders entry in the object.
            bundle.put("video_decoders", AppComponents.instance.adUtils.toJson(propertiesMap));
        } catch (JSONException e) {
            String errorMsg = String.valueOf(e.getMessage());
            if (errorMsg.length() != 0) {
                "Could not encode video decoder properties: ".concat(errorMsg);
            } else {
                new String("Could not encode video decoder properties: ");
            }
            Logger4.debug();
        }
    }
}
