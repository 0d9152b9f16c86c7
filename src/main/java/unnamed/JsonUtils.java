/*
 * Small org.json and Android JsonWriter helpers: one fetches or creates a nested object, the other
 * writes a headers map as an array of name/value objects.
 */
package unnamed;

import android.util.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The object under key, put there first when json has none. */
    public static JSONObject getOrCreateObject(JSONObject json, String key) throws JSONException {
        // optJSONObject also yields null when key holds a non-object, so such a value is replaced
        // by the new empty object.
        JSONObject child = json.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            json.put(key, child);
        }
        return child;
    }

    /** The object under key; fails when there is none. */
    public static JSONObject getObject(JSONObject json, String key) throws JSONException {
        return json.getJSONObject(key);
    }

    /**
     * Writes "headers" as an array of {"name", "value"} objects; a header with several values
     * gives one object per value.
     */
    public static void writeHeaders(JsonWriter writer, Map<?, ?> headers) throws IOException {
        // A null map writes nothing at all, not even the headers name; otherwise the writer has to
        // be inside an open object for name to be accepted.
        if (headers == null) {
            return;
        }
        writer.name("headers").beginArray();
        for (Map.Entry<?, ?> header : headers.entrySet()) {
            String name = String.valueOf(header.getKey());
            Object value = header.getValue();
            // For example {Accept=[a, b]} gives two objects named Accept; an empty list gives
            // none, and a null value is written as the text "null".
            if (value instanceof List) {
                for (Object each : (List<?>) value) {
                    writer.beginObject().name("name").value(name).name("value").value(String.valueOf(each)).endObject();
                }
            } else {
                writer.beginObject().name("name").value(name).name("value").value(String.valueOf(value)).endObject();
            }
        }
        writer.endArray();
    }
}
