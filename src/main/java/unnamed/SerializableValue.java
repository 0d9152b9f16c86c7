/*
 * Declares two ways to write a value through a JsonGenerator: plain, or together with type
 * information from TypeInfo.
 */
package unnamed;

/** A value that writes itself as JSON. */
public interface SerializableValue {
    void serialize(JsonGenerator gen, SerializerProvider provider);

    /** Writes the value with its type id. */
    void serializeWithType(JsonGenerator gen, SerializerProvider provider, TypeInfo typeSerializer);
}
