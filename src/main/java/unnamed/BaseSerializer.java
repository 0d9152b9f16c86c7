/*
 * Adapts the abstract f and g entry points to write and writeWithType, which subclasses implement.
 * It also merges the @JsonFormat of a type with that of a property's member, and turns a failure
 * while writing an entry into a mapping error that carries the entry's path.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;

/** Base of the standard serializers: write writes a value, writeWithType with its type id. */
public abstract class BaseSerializer<T> extends bz2<T> {
    public BaseSerializer(Class<T> type) {
        super(type);
    }

    public BaseSerializer(Class<?> type, boolean unused) {
        super(type, unused);
    }

    public BaseSerializer(JavaType type) {
        // Only the raw class is kept; the type parameters are dropped.
        super(type.rawClass, false);
    }

    public abstract void write(Object value, JsonGeneratorBase gen, SerializerProviderBase provider);

    /** Writes value with its type id; serializers that can carry type ids override this. */
    public void writeWithType(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeInfo typeInfo) {
        // Serializers that don't override this fail on any typed write, and the message names the
        // value's class.
        throw new IllegalArgumentException("Type id handling not implemented for type " + value.getClass().getName());
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator gen, SerializerProvider provider, TypeInfo typeInfo) {
        writeWithType(value, gen, provider, typeInfo);
    }

    /** The format asked for the property: the @JsonFormat of its member over that of type (null: none). */
    public JsonFormat.Value findFormatOverrides(SerializerProvider provider, BeanProperty property, Class<?> type) {
        // Either annotation may be missing; JsonFormat.Value.from(null) gives an empty value, so a
        // member annotation on its own still takes effect.
        JsonFormat forType = type.getAnnotation(JsonFormat.class);
        AnnotatedAccessor member = property == null ? null : property.getMember();
        JsonFormat forMember = member == null ? null : member.getAnnotation(JsonFormat.class);
        if (forType == null && forMember == null) {
            return null;
        }
        // The member's settings override the type's where both set them; settings only one of them
        // gives are kept.
        return JsonFormat.Value.from(forType).withOverrides(JsonFormat.Value.from(forMember));
    }

    /**
     * The content serializer with the converter the property names around it. Converters are named by
     * jackson-databind's @JsonSerialize(contentConverter), which is not on the classpath, so it is serializer.
     */
    public ValueSerializer<?> findConvertingSerializer(SerializerProvider provider, BeanProperty property,
            ValueSerializer<?> serializer) {
        return serializer;
    }

    /** Rethrows t, a failure writing the entry key of bean, as a mapping error with the entry added to its path. */
    public void wrapAndThrow(SerializerProvider provider, Throwable t, Object bean, String key) {
        // Reflection wrappers are peeled off, nested ones too, to reach the real cause.
        while (t instanceof InvocationTargetException && t.getCause() != null) {
            t = t.getCause();
        }
        // Errors are rethrown as they are and never wrapped.
        if (t instanceof Error) {
            throw (Error) t;
        }
        // One UncheckedIOException layer is removed so the IOException inside it is the one that
        // gets the path.
        if (t instanceof UncheckedIOException) {
            t = t.getCause();
        }
        throw new UncheckedIOException(PathTrackingException.wrapWithPath(t, bean, key));
    }

    @Override
    public final void f(Object value, JsonGeneratorBase gen, SerializerProviderBase provider) {
        // Final, so subclasses change behaviour only through write and writeWithType.
        write(value, gen, provider);
    }

    @Override
    public final void g(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        writeWithType(value, gen, provider, typeSerializer);
    }
}
