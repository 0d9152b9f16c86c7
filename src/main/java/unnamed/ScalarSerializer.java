/*
 * Base for serializers of one number type. Each subclass fixes the handled class, its
 * InputInstance.Type number kind and a schema type name at construction, and writes values to the
 * JsonGenerator in serialize.
 */
package unnamed;

/** Serializer of a scalar number type, under jackson's generator and provider names. */
public abstract class ScalarSerializer<T> extends ValueSerializer<T> {
    public final Class<?> handledType;
    public final InputInstance.Type numberType;
    public final String schemaType;

    public ScalarSerializer(Class<?> handledType, InputInstance.Type numberType, String schemaType) {
        this.handledType = handledType;
        this.numberType = numberType;
        this.schemaType = schemaType;
    }

    public abstract void serialize(Object value, JsonGenerator gen, SerializerProvider provider);
}
