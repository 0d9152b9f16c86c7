package unnamed;

/** Finds the serializers values are written with (the JSON binding's serialization context, so2 under jackson's names). */
public abstract class SerializerProvider extends so2 {
    /** The serializer for values of type, for the given property (null at the root). */
    public abstract ValueSerializer<Object> findSerializerForType(JavaType type, BeanProperty property);

    public abstract ValueSerializer<Object> findSerializerForClass(Class<?> type, BeanProperty property);

    public boolean isEnabled(ro2 feature) {
        return z(feature);
    }

    public void defaultSerializeNull(JsonGenerator gen) {
        serializeNull(gen);
    }
}
