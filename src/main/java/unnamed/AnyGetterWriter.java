/*
 * Writes the Map that a bean's any-getter accessor returns into the bean's output. The value is
 * read through the accessor and handed to the serializer given at construction. A MapSerializer
 * writes the entries as fields of the surrounding object; any other serializer writes the whole
 * value.
 */
package unnamed;

import java.util.Map;

public class AnyGetterWriter {
    public final BeanProperty property;
    public final AnnotatedAccessor accessor;

    public ValueSerializer<Object> serializer;

    /**
     * In case serializer happens to be a map serializer, we
     * can also keep a reference here for more type-safety.
     */
    public MapSerializer mapSerializer;

    public AnyGetterWriter(BeanProperty property,
                           AnnotatedAccessor accessor, ValueSerializer<?> serializer) {
        this.accessor = accessor;
        this.property = property;
        this.serializer = (ValueSerializer<Object>) serializer;
        // Keeps a typed handle when the serializer is a MapSerializer, so serializeAnyGetter can
        // take the field-writing path.
        if (serializer instanceof MapSerializer) {
            mapSerializer = (MapSerializer) serializer;
        }
    }

    public void serializeAnyGetter(Object bean, JsonGenerator gen, SerializerProvider provider)
    {
        Object value = accessor.getValue(bean);
        // A null map writes nothing at all.
        if (value == null) {
            return;
        }
        if (!(value instanceof Map<?, ?>)) {
            provider.reportError("Value returned by 'any-getter' %s() not java.util.Map but %s",
                    accessor.getName(), value.getClass().getName());
            throw null;
        }
        if (mapSerializer != null) {
            mapSerializer.serializeFields((Map<?, ?>) value, gen, provider);
            return;
        }
        serializer.serialize(value, gen, provider);
    }
}
