/*
 * Exposes one shared JsonAdapter for JsonElement trees that hands reading and writing straight to
 * Gson's built-in JSON_ELEMENT adapter. Any JSON value, including null, is kept as a tree without
 * being bound to a class.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Adapters for JSON trees; the work is Gson's. */
public final class Pattern {
    public static final JsonAdapter<JsonElement> JSON_ELEMENT = new JsonAdapter<JsonElement>() {
        @Override
        public JsonElement read(JsonReader in) throws IOException {
            return TypeAdapters.JSON_ELEMENT.read(in);
        }

        @Override
        public void write(JsonWriter out, JsonElement value) throws IOException {
            TypeAdapters.JSON_ELEMENT.write(out, value);
        }
    };
}
