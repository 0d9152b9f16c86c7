/*
 * Gives scalar serializers a typed write that calls typeSerializer.j, then the plain write f, then
 * typeSerializer.n, so the value is written between the two type-id calls.
 */
package unnamed;

/** Serializer of a scalar: a type id goes around it as for any scalar. */
public abstract class StdScalarSerializer<T> extends bz2<T> {
    public StdScalarSerializer(Class<T> type) {
        super(type);
    }

    public StdScalarSerializer(Class<?> type, boolean unused) {
        super(type, unused);
    }

    @Override
    public void g(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        typeSerializer.j(value, gen);
        f(value, gen, provider);
        typeSerializer.n(value, gen);
    }
}
