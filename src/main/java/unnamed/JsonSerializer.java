/*
 * Converts a value to a gson JSON tree, given its declared type and a context.
 */
package unnamed;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/** Turns a value into a JSON tree. */
public interface JsonSerializer<T> {
    JsonElement serialize(T src, Type typeOfSrc, SerializationContext context);
}
