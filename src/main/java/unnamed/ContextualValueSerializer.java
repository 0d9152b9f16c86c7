/*
 * Lets a serializer return a variant configured for the property it writes.
 */
package unnamed;

/** A serializer that makes a serializer configured for the property it writes (annotations, formats, content serializers). */
public interface ContextualValueSerializer {
    ValueSerializer<?> createContextual(SerializerProvider provider, BeanProperty property);
}
