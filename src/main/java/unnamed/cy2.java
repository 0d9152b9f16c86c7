/*
 * Scalar serializer whose typed write, g, ignores the type serializer and calls the plain write f,
 * so the value goes out with no type id.
 */
package unnamed;

/** Serializer of a scalar whose type is known from the JSON itself: it never writes a type id. */
public abstract class cy2<T> extends StdScalarSerializer<T> {
    public cy2(Class<?> type, boolean unused) {
        super(type, unused);
    }

    @Override
    public void g(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        f(value, gen, provider);
    }
}
