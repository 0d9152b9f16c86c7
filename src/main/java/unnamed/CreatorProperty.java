package unnamed;

/** A property set through a parameter of the creator (constructor or factory) of a bean. */
public class CreatorProperty implements vn2 {
    public final PropertyName d;
    public final PropertyMetadata b_3;
    public final int creatorIndex;
    public final Object injectableValueId;
    public final ValueDeserializer<Object> valueDeserializer;

    public CreatorProperty(PropertyName name, PropertyMetadata metadata, int creatorIndex, Object injectableValueId,
            ValueDeserializer<Object> valueDeserializer) {
        this.d = name;
        this.b_3 = metadata;
        this.creatorIndex = creatorIndex;
        this.injectableValueId = injectableValueId;
        this.valueDeserializer = valueDeserializer;
    }

    /** The index of the creator parameter. */
    public int f() {
        return creatorIndex;
    }

    /** The id of the value injected into the parameter (null: it is read from the input). */
    public Object g() {
        return injectableValueId;
    }

    /** The deserializer of the property's value. */
    public ValueDeserializer<Object> h() {
        return valueDeserializer;
    }
}
