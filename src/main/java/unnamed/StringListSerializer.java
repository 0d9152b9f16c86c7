/*
 * Writes a List of strings as a JSON array, or as a bare value when a one-element list is
 * unwrapped. Elements go either straight to the generator or through a configured element
 * serializer, and nulls go to the provider's null handling. An element failure is passed to
 * wrapAndThrow together with the index of that element.
 */
package unnamed;

import java.util.List;

@RuntimeTypeAnnotation
public final class StringListSerializer extends ListSerializerBase {
    /**
     * A shared instance with no element serializer and no unwrap setting.
     */
    public static final StringListSerializer INSTANCE = new StringListSerializer();
    public StringListSerializer() {
        super(List.class);
    }
    public StringListSerializer(StringListSerializer src, ValueSerializer<?> ser, Boolean unwrapSingle) {
        super(src, ser, unwrapSingle);
    }

    @Override
    public ValueSerializer createContextual(BeanProperty property, ValueSerializer ser, Boolean unwrapSingle) {
        return new StringListSerializer(this, ser, unwrapSingle);
    }

    @Override
    public void serialize(Object value, JsonGenerator g, SerializerProvider provider) {
        List<String> list = (List<String>) value;
        final int len = list.size();
        // A one-element list is unwrapped when unwrapSingle is TRUE, or when it is null and
        // WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED is enabled. FALSE always writes an array.
        if (len == 1) {
            if (((unwrapSingle == null) && provider.isEnabled(
                    ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
                    || (unwrapSingle == Boolean.TRUE)) {
                if (elementSerializer == null) {
                    serializeElements(list, g, provider, 1);
                } else {
                    serializeWithSerializer(list, g, provider, 1);
                }
                return;
            }
        }
        g.writeStartArray();
        if (elementSerializer == null) {
            serializeElements(list, g, provider, len);
        } else {
            serializeWithSerializer(list, g, provider, len);
        }
        g.writeEndArray();
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator g, SerializerProvider provider,
                                  TypeSerializer typeSer)
    {
        final List<String> list = (List<String>) value;
        final int len = list.size();
        // Typed output never unwraps, and the type prefix and suffix frame the array.
        typeSer.writeTypePrefixForArray(list, g);
        if (elementSerializer == null) {
            serializeElements(list, g, provider, len);
        } else {
            serializeWithSerializer(list, g, provider, len);
        }
        typeSer.writeTypeSuffixForArray(list, g);
    }

    public final void serializeElements(List<String> input,
                                        JsonGenerator g, SerializerProvider provider, int length)
    {
        int i = 0;
        try {
            for (; i < length; ++i) {
                String value = input.get(i);
                // Null elements use the provider's null serializer, and other elements are written
                // directly as JSON strings.
                if (value == null) {
                    provider.defaultSerializeNull(g);
                } else {
                    g.writeString(value);
                }
            }
        } catch (Exception e) {
            // i is the element that failed. The throw null runs only if wrapAndThrow returns
            // normally.
            wrapAndThrow(provider, e, input, i);
            throw null;
        }
    }
    public final void serializeWithSerializer(List<String> input,
                                              JsonGenerator g, SerializerProvider provider, int length)
    {
        int i = 0;
        try {
            // Non-null elements go through the configured element serializer instead of
            // writeString.
            ValueSerializer<String> ser = elementSerializer;
            for (; i < length; ++i) {
                String value = input.get(i);
                if (value == null) {
                    provider.defaultSerializeNull(g);
                } else {
                    ser.serialize(value, g, provider);
                }
            }
        } catch (Exception e) {
            wrapAndThrow(provider, e, input, i);
            throw null;
        }
    }
}
