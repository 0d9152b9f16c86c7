/*
 * Serializes an object by calling an accessor on it and writing the returned value with a delegate
 * serializer. The delegate is fixed either at construction or by createContextual, or else it is
 * looked up for each value's runtime class. createContextual resolves a missing delegate only when
 * static typing is on or the declared type is final. It also sets the unwrapping flag, which
 * decides whether type information is written around the delegate's plain output. In both
 * serialize paths, IOException is rethrown as is, InvocationTargetException layers are peeled off,
 * Errors are rethrown, and other failures are wrapped with the bean and the accessor name.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Сериализатор для значений, возвращаемых методами с аннотацией {@code @JsonValue}.
 */
@RuntimeTypeAnnotation
public class JsonValueSerializer extends BaseSerializer<Object>
        implements ContextualValueSerializer
{
    public final AnnotatedAccessor accessor;

    /**
     * Если {@code null}, сериализатор определяется с помощью {@link SerializerProvider}
     * по фактическому типу значения.
     */
    public final ValueSerializer<Object> valueSerializer;

    /**
     * When true and a delegate is set, serializeWithType writes the type prefix and suffix itself
     * and calls the delegate's plain serialize between them.
     */
    public final boolean unwrapping;

    /**
     * Свойство, для которого создан этот сериализатор.
     */
    public final BeanProperty typeSerializer;

    /**
     * Starts with no property and with unwrapping true. The handled type comes from the accessor's
     * source type.
     */
    public JsonValueSerializer(AnnotatedAccessor acc, ValueSerializer<?> ser) {
        super(acc.getSourceType());
        accessor = acc;
        valueSerializer = (ValueSerializer<Object>) ser;
        typeSerializer = null;
        unwrapping = true;
    }

    /**
     * Shares the accessor with src and falls back to Object.class when src has no handled type.
     */
    public JsonValueSerializer(JsonValueSerializer src, BeanProperty prop,
                                  ValueSerializer<?> ser, boolean unwrapping) {
        super(src.handledType == null ? Object.class : src.handledType, false);
        accessor = src.accessor;
        valueSerializer = (ValueSerializer<Object>) ser;
        typeSerializer = prop;
        this.unwrapping = unwrapping;
    }

    @Override
    public ValueSerializer<?> createContextual(SerializerProvider provider, BeanProperty property) {

        // Without a delegate and without static typing or a final type, control reaches the final
        // return this, and serialize looks the serializer up by runtime class instead.
        if(valueSerializer == null){

            JavaType delegateType = accessor.getSourceType();

            if (provider.isEnabled(ro2.USE_STATIC_TYPING) || delegateType.isFinal()) {
                ValueSerializer<?> annotatedVS = provider.findPrimaryPropertySerializer(delegateType, property);

                boolean unwrapping = false;
                Class<?> raw = delegateType.rawClass;
                boolean unwrapOK = raw.isPrimitive()
                        ? (raw == Integer.TYPE || raw == Boolean.TYPE || raw == Double.TYPE)
                        : (raw == String.class || raw == Integer.class || raw == Boolean.class || raw == Double.class);
                // only these simple types may be unwrapped
                if (unwrapOK) {
                    // Even for these types, unwrapping also requires the found serializer to be a
                    // standard implementation according to SerializerUtil.
                    unwrapping = SerializerUtil.isStandardImpl(annotatedVS);
                }
                // If nothing has changed, the existing instance is returned instead of a copy.
                if (property == typeSerializer && this.valueSerializer == annotatedVS && unwrapping == this.unwrapping) {
                    return this;
                }
                return new JsonValueSerializer(this, property, annotatedVS, unwrapping);
            }
        }
        else {
            // An already set delegate is contextualized for the property, and the current
            // unwrapping flag is carried over.
            ValueSerializer<?> serializer = provider.handleSecondaryContextualization(this.valueSerializer, property);
            final boolean unwrapping = this.unwrapping;
            if (property == typeSerializer && this.valueSerializer == serializer && unwrapping == unwrapping) {
                return this;
            }
            return new JsonValueSerializer(this, property, serializer, unwrapping);
        }
        return this;
    }

    /*
    /**********************************************************
    /* Сериализация
    /**********************************************************
     */

    @Override
    public void serialize(Object bean, JsonGenerator jgen, SerializerProvider provider) {
        Object value = null;

        try {
            value = accessor.getValue(bean);

            // A null accessor value goes to the provider's null handling.
            if (value == null) {
                provider.defaultSerializeNull(jgen);
                return;
            }
            ValueSerializer<Object> ser = valueSerializer;
            if (ser == null) {
                // The lookup uses the value's runtime class together with the stored property.
                ser = provider.findTypedValueSerializer(value.getClass(), true, typeSerializer);
            }
            ser.serialize(value, jgen, provider);
        }
        catch (Exception e) {
            // IOException пробрасывается без обёртки
            if (e instanceof IOException) {
                throw sneakyThrow(e);
            }
            Throwable t = e;
            // Nested InvocationTargetExceptions are unwrapped down to the first real cause. For
            // example, an InvocationTargetException wrapping another one that wraps an
            // IllegalStateException ends with the IllegalStateException, which is then wrapped
            // with path information.
            while (t instanceof InvocationTargetException && t.getCause() != null) {
                t = t.getCause();
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            // The path entry names the accessor with "()" appended, and it is tied to the bean
            // being serialized.
            throw sneakyThrow(PathTrackingException.wrapWithPath(t, bean, accessor.getName()+"()"));
        }
    }

    @Override
    public void serializeWithType(Object bean, JsonGenerator gen, SerializerProvider provider,
                                          TypeInfo typeInfo) {
        Object value = null;

        try {
            value = accessor.getValue(bean);

            if (value == null) {
                provider.defaultSerializeNull(gen);
                return;
            }
            final ValueSerializer<Object> ser;
            if (valueSerializer == null) {
                ser = provider.findValueSerializer(value.getClass(), typeSerializer);
            } else {
                ser = valueSerializer;
                // The prefix and suffix are written for the bean, and the delegate writes the
                // value without type information.
                if (unwrapping) {
                    typeInfo.writeTypePrefix(bean, gen);
                    ser.serialize(value, gen, provider);
                    typeInfo.writeTypeSuffix(bean, gen);
                    return;
                }
            }
            // обычный случай: делегируем
            ser.serializeWithType(value, gen, provider, typeInfo);
        }
        catch (Exception e) {
            if (e instanceof IOException) {
                throw sneakyThrow(e);
            }
            Throwable t = e;
            while (t instanceof InvocationTargetException && t.getCause() != null) {
                t = t.getCause();
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw sneakyThrow(PathTrackingException.wrapWithPath(t, bean, accessor.getName()+"()"));
        }
    }

    /** The value is found through the provider, so it must be a SerializerProvider. */
    @Override
    public void write(Object bean, JsonGeneratorBase gen, SerializerProviderBase provider) {
        serialize(bean, JsonGenerator.of(gen), (SerializerProvider) provider);
    }

    @Override
    public void writeWithType(Object bean, JsonGeneratorBase gen, SerializerProviderBase provider, TypeInfo typeInfo) {
        serializeWithType(bean, JsonGenerator.of(gen), (SerializerProvider) provider, typeInfo);
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("(@JsonValue serializer for method ")
                .append(accessor.getDeclaringClass())
                .append("#")
                .append(accessor.getName())
                .append(")").toString();
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because of erasure, the cast to T is unchecked, so checked exceptions pass through
        // without being declared. The return type lets callers write throw sneakyThrow(...).
        throw (T) t;
    }
}
