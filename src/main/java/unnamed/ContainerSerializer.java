/*
 * Gives the serializers that write arrays their element type, static-typing flag, type serializer,
 * owning property, element serializer and single-element unwrap setting. serialize writes the
 * whole value and serializeContents only the elements. write adapts a generic generator and
 * provider to the typed ones that serialize needs.
 */
package unnamed;

/** Base of the serializers that write a container's elements as a JSON array (jackson's AsArraySerializerBase). */
public abstract class ContainerSerializer extends ContextualSerializerBase<Object> {
    public final JavaType elementType;
    public final boolean staticTyping;
    public final TypeInfo valueTypeSerializer;
    public final BeanProperty property;
    /** Null: looked up per element class. */
    public final ValueSerializer<Object> elementSerializer;
    /** Null: the provider's WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED decides. */
    public final Boolean unwrapSingle;

    protected ContainerSerializer(Class<?> type, JavaType elementType, boolean staticTyping, TypeInfo vts,
            ValueSerializer<?> elementSerializer) {
        super(type, false);
        this.elementType = elementType;
        this.staticTyping = staticTyping;
        this.valueTypeSerializer = vts;
        // An unresolved instance belongs to no property and leaves single-element unwrapping to
        // the provider.
        this.property = null;
        // Unchecked cast: from here on the element serializer is applied to any element object.
        this.elementSerializer = (ValueSerializer<Object>) elementSerializer;
        this.unwrapSingle = null;
    }

    protected ContainerSerializer(ContainerSerializer src, BeanProperty property, TypeInfo vts,
            ValueSerializer<?> elementSerializer, Boolean unwrapSingle) {
        super(src);
        // The element type and static typing always carry over from src; only the property, type
        // serializer, element serializer and unwrap setting can change.
        this.elementType = src.elementType;
        this.staticTyping = src.staticTyping;
        this.valueTypeSerializer = vts;
        this.property = property;
        this.elementSerializer = (ValueSerializer<Object>) elementSerializer;
        this.unwrapSingle = unwrapSingle;
    }

    /** The same serializer for a property, with its type info, element serializer and unwrap setting. */
    public abstract ContainerSerializer withResolved(BeanProperty property, TypeInfo vts,
            ValueSerializer<?> elementSerializer, Boolean unwrapSingle);

    public abstract boolean isEmpty(SerializerProvider provider, Object value);

    /** Writes the elements, without the array brackets. */
    public abstract void serializeContents(Object value, JsonGenerator gen, SerializerProvider provider);

    @Override
    public abstract void serialize(Object value, JsonGenerator gen, SerializerProvider provider);

    /** Elements are looked up through the provider, so it must be a SerializerProvider. */
    @Override
    public void write(Object value, JsonGeneratorBase gen, SerializerProviderBase provider) {
        // A generator that is not already a JsonGenerator is wrapped in a new one over its out
        // stream; a provider of any other type makes the cast fail with ClassCastException.
        serialize(value, gen instanceof JsonGenerator ? (JsonGenerator) gen : new JsonGenerator(gen.out),
                (SerializerProvider) provider);
    }
}
