/*
 * Shares the pieces that array serializers need. The constructors hold the property and the unwrap
 * setting, withResolved gives a copy set up for a property, and serializeContents writes the
 * elements. write adapts the base generator and provider to serialize, and writeWithType wraps
 * that output in the type id.
 */
package unnamed;

/**
 * Base of the serializers of array types: the property served and whether a one-element array is written as
 * its element alone (null: as the provider's WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED says).
 */
public abstract class BaseArraySerializer<T> extends ContextualSerializerBase<T> {
    public final BeanProperty property;
    public final Boolean unwrapSingle;

    protected BaseArraySerializer(Class<T> type) {
        super(type);
        // Built from its type alone, the serializer serves no property and leaves unwrapping to
        // the provider.
        this.property = null;
        this.unwrapSingle = null;
    }

    protected BaseArraySerializer(BaseArraySerializer<?> src, BeanProperty property, Boolean unwrapSingle) {
        super(src.handledType, false);
        this.property = property;
        this.unwrapSingle = unwrapSingle;
    }

    /** The same serializer for another property and unwrapping setting. */
    public abstract ValueSerializer<?> withResolved(BeanProperty property, Boolean unwrapSingle);

    /** Writes the elements, without the brackets. */
    public abstract void serializeContents(T value, JsonGenerator gen, SerializerProvider provider);

    @Override
    public abstract void serialize(Object value, JsonGenerator gen, SerializerProvider provider);

    /** Elements are written through the provider, so it must be a SerializerProvider. */
    @Override
    public void write(Object value, JsonGeneratorBase gen, SerializerProviderBase provider) {
        // A provider of any other type makes the cast throw ClassCastException.
        serialize(value, JsonGenerator.of(gen), (SerializerProvider) provider);
    }

    /** The array with its type id around it. */
    @Override
    public void writeWithType(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeInfo typeInfo) {
        gen.d(value);
        // Prefix, contents and suffix in this order keep the type id around the array; going
        // through write reuses the same adaptation of generator and provider.
        typeInfo.writeTypePrefix(value, gen);
        write(value, gen, provider);
        typeInfo.writeTypeSuffix(value, gen);
    }
}
