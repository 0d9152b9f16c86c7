/*
 * Subclasses must implement serialize; typed writing, the empty test and the value class have
 * defaults.
 */
package unnamed;

/** Writes values of type T as JSON. */
public abstract class ValueSerializer<T> {
    public abstract void serialize(Object value, JsonGenerator gen, SerializerProvider provider);

    /** Writes value with its type id; serializers that can carry type ids override this. */
    public void serializeWithType(Object value, JsonGenerator gen, SerializerProvider provider, TypeInfo typeInfo) {
        // A serializer that does not override this fails whenever a type id is needed, and the
        // message names the value's runtime class.
        throw new IllegalArgumentException("Type id handling not implemented for type " + value.getClass().getName());
    }

    /** Whether value counts as empty, for properties and map entries that leave empty values out. */
    public boolean isEmpty(SerializerProvider provider, Object value) {
        // By default only null counts as empty.
        return value == null;
    }

    /** The type this serializer writes; null when it doesn't say. */
    public Class<T> valueClass() {
        return null;
    }
}
