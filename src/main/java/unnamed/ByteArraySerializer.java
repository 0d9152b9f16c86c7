/*
 * Serializes byte arrays. d reports an empty array, f writes all the bytes through writeBinary,
 * and g wraps f between the type serializer's j and n calls.
 */
package unnamed;

/** Writes a byte[] as Base64 text. */
@RuntimeTypeAnnotation
public class ByteArraySerializer extends bz2<byte[]> {
    public ByteArraySerializer() {
        super(byte[].class);
    }

    @Override
    public boolean d(SerializerProviderBase provider, Object value) {
        return ((byte[]) value).length == 0;
    }

    @Override
    public void f(Object value, JsonGeneratorBase gen, SerializerProviderBase provider) {
        byte[] data = (byte[]) value;
        gen.writeBinary(data, 0, data.length);
    }

    @Override
    public void g(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        // j comes before and n after the same bytes that f writes.
        typeSerializer.j(value, gen);
        f(value, gen, provider);
        typeSerializer.n(value, gen);
    }
}
