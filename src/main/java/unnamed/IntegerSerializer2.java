/*
 * Writes a value as an integer through the generator's n, under the INT type and the name integer;
 * the value must be an Integer or the cast fails, and the typed variant ignores the type
 * serializer.
 */
package unnamed;

@RuntimeTypeAnnotation
public final class IntegerSerializer2 extends NumberSerializerBase<Object> {
    public IntegerSerializer2(Class<?> cls) {
        super(cls, InputInstance.Type.INT, "integer");
    }

    @Override
    public void f(Object obj, JsonGeneratorBase generator, SerializerProviderBase provider) {
        generator.n((Integer) obj);
    }

    @Override
    public void g(Object obj, JsonGeneratorBase generator, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        f(obj, generator, provider);
    }
}
