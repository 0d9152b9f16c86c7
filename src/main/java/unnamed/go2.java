/*
 * Base of value serializers: serialize hands every value to the abstract f, g is the typed write
 * and fails unless a subclass overrides it, and d treats only null as empty.
 */
package unnamed;

/** Writes values of one type as JSON. */
public abstract class go2<T> extends ValueSerializer<T> {
    /** Writes value. */
    public abstract void f(Object value, JsonGeneratorBase gen, SerializerProviderBase provider);

    /** Writes value with its type id; serializers that can carry type ids override this. */
    public void g(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        // The message names the runtime class, so value must not be null here or getClass throws
        // before the intended exception.
        throw new IllegalArgumentException("Type id handling not implemented for type " + value.getClass().getName());
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) {
        f(value, gen, provider);
    }

    /** Whether value counts as empty, for properties that leave empty values out. */
    public boolean d(SerializerProviderBase provider, Object value) {
        return value == null;
    }
}
