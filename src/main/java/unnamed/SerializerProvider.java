package unnamed;

/** Finds the serializers values are written with (the JSON binding's serialization context). */
public abstract class SerializerProvider {
    /** The serializer for values of type, for the given property (null at the root). */
    public abstract ValueSerializer<Object> findSerializerForType(JavaType type, BeanProperty property);

    public abstract ValueSerializer<Object> findSerializerForClass(Class<?> type, BeanProperty property);
}
