/*
 * Writes String arrays as JSON arrays and can write a single-element array as its bare element
 * when unwrapping is on. createContextual builds a per-property copy that carries an element
 * serializer, taken from an annotation or a converter, and the property's unwrap format override.
 * When that element serializer is the standard one it is dropped, so serializeContents writes
 * strings directly. serialize decides the wrapping; serializeContents writes the elements and
 * nulls.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

@RuntimeTypeAnnotation
public class StringArraySerializer
    extends BaseArraySerializer<String[]>
    implements ContextualValueSerializer
{
    /**
     * Shared default instance with no element serializer and no unwrap override.
     */
    public final static StringArraySerializer INSTANCE;

    /**
     * Null means elements are written with writeString and writeNull instead of through a
     * serializer.
     */
    public final ValueSerializer<Object> valueSerializer;

    static {
        tz2.g.n(String.class);
        INSTANCE = new StringArraySerializer();
    }
    
    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    public StringArraySerializer() {
        super(String[].class);
        valueSerializer = null;
    }

    /**
     * Copy constructor used by withResolved and createContextual; super keeps src's settings,
     * while the element serializer and unwrap flag are replaced.
     */
    public StringArraySerializer(StringArraySerializer src,
            BeanProperty property, ValueSerializer<?> valueSer,
            Boolean unwrapSingle)
    {
        super(src, property, unwrapSingle);
        valueSerializer = (ValueSerializer<Object>) valueSer;
    }

    @Override
    public ContextualSerializerBase<?> withConfig(TypeInfo unwrapper) {
        return this;
    }

    @Override
    public ValueSerializer<?> withResolved(BeanProperty property,
            Boolean unwrapSingle) {
        // Keeps the current element serializer and changes only the property and the unwrap flag.
        return new StringArraySerializer(this, property, valueSerializer, unwrapSingle);
    }

    /*
    /**********************************************************
    /* ContextualSerializer impl
    /**********************************************************
     */

    @Override
    public ValueSerializer<?> createContextual(SerializerProvider serializers, BeanProperty property)
    {
        // First: resolve value serializer, if present
        ValueSerializer<Object> ser = null;
        // An element serializer named by a content-serializer annotation on the property's member
        // takes precedence over the one this instance already holds.
        if (property != null) {
            AnnotationIntrospector intr = serializers.getAnnotationIntrospector();
            AnnotatedAccessor m = property.getMember();
            if (m != null) {
                Object serDef = intr.findContentSerializer(m);
                if (serDef != null) {
                    ser = serializers.serializerInstance(m, serDef);
                }
            }
        }
        Boolean unwrapSingle = null;
        JsonFormat.Value format = findFormatOverrides(serializers, property, String[].class);
        if (format != null) {
            // A null result means the format leaves the feature unset, so serialize falls back to
            // the provider-wide setting.
            unwrapSingle = format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        ValueSerializer<?> contentSer = findConvertingSerializer(serializers, property, ser == null ? valueSerializer : ser);
        if (contentSer == null) {
            contentSer = serializers.findValueSerializer(String.class, property);
        } else {
            contentSer = serializers.handleSecondaryContextualization(contentSer, property);
        }
        // Dropping the standard implementation keeps serializeContents on its direct writeString
        // loop.
        if (SerializerUtil.isStandardImpl(contentSer)) {
            contentSer = null;
        }
        // nothing changed: reuse this instance
        if (contentSer == valueSerializer && unwrapSingle == this.unwrapSingle) {
            return this;
        }
        return new StringArraySerializer(this, property, contentSer, unwrapSingle);
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    @Override
    public boolean isEmpty(SerializerProvider prov, Object value) {
        final String[] arr = (String[]) value;
        // Both null and zero length count as empty.
        return (arr == null || arr.length == 0);
    }

    /*
    /**********************************************************
    /* Actual serialization
    /**********************************************************
     */

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider)
    {
        final String[] arr = (String[]) value;
        final int len = arr.length;
        // Example: the array with "a" alone writes "a" when unwrapSingle is TRUE, or when it is
        // null and the provider feature is enabled; with FALSE it writes ["a"]. An empty array
        // writes [], and a null array throws NullPointerException at length.
        if (len == 1) {
            if (((unwrapSingle == null)
                        && provider.isEnabled(ro2.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
                    || (unwrapSingle == Boolean.TRUE)) {
                serializeContents(arr, gen, provider);
                return;
            }
        }
        gen.writeStartArray();
        serializeContents(arr, gen, provider);
        gen.writeEndArray();
    }

    @Override
    public void serializeContents(String[] value, JsonGenerator jgen, SerializerProvider provider)
    {
        final int len = value.length;
        if (len == 0) {
            return;
        }
        final ValueSerializer<Object> ser = valueSerializer;
        if (ser != null) {
            final int len2 = value.length;
            for (int i = 0; i < len2; ++i) {
                // Null elements go to the provider's null handling rather than to the custom
                // serializer.
                if (value[i] == null) {
                    provider.defaultSerializeNull(jgen);
                } else {
                    ser.serialize(value[i], jgen, provider);
                }
            }
        } else {
            for (int i = 0; i < len; ++i) {
                if (value[i] == null) {
                    jgen.writeNull();
                } else {
                    jgen.writeString(value[i]);
                }
            }
        }
    }
}
