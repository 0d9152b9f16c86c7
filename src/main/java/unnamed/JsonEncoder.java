/*
 * Converts any Java value into an org.json object in one call.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonEncoder {
    JSONObject toJson(Object value);
}
