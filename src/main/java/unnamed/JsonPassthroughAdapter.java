/*
 * Identity adapter between JSONObject and Object: decoding returns the object unchanged and
 * encoding casts it back.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPassthroughAdapter implements JsonDecoder, JsonEncoder {
    // passthrough for JSONObject - no conversion needed
    @Override
    public final Object fromJson(JSONObject jsonObject) {
        return jsonObject;
    }

    @Override
    public final JSONObject toJson(Object obj) {
        // Throws ClassCastException if obj is not a JSONObject.
        return (JSONObject) obj;
    }
}
