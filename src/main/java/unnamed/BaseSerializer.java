package unnamed;

/** Base of the standard serializers: write writes a value, writeWithType with its type id. */
public abstract class BaseSerializer<T> extends bz2<T> {
    public BaseSerializer(Class<T> type) {
        super(type);
    }

    public BaseSerializer(Class<?> type, boolean unused) {
        super(type, unused);
    }

    public BaseSerializer(JavaType type) {
        super(type.rawClass, false);
    }

    public abstract void write(Object value, fm2 gen, so2 provider);

    /** Writes value with its type id; serializers that can carry type ids override this. */
    public void writeWithType(Object value, fm2 gen, so2 provider, TypeInfo typeInfo) {
        throw new IllegalArgumentException("Type id handling not implemented for type " + value.getClass().getName());
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator gen, SerializerProvider provider, TypeInfo typeInfo) {
        writeWithType(value, gen, provider, typeInfo);
    }

    @Override
    public final void f(Object value, fm2 gen, so2 provider) {
        write(value, gen, provider);
    }

    @Override
    public final void g(Object value, fm2 gen, so2 provider, lu2 typeSerializer) {
        writeWithType(value, gen, provider, typeSerializer);
    }
}
