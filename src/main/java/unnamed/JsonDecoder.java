/*
 * Converts an org.json JSONObject into some object through fromJson.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonDecoder {
    Object fromJson(JSONObject json);
}
