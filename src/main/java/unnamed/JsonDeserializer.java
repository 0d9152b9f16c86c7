/*
 * Converts a gson JSON tree into a value of the requested type, using a context.
 */
package unnamed;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/** Turns a JSON tree into a value. */
public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT, DeserializationContext context);
}
