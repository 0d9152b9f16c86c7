/*
 * An abstract base for serializers of lists with a fixed element type. It keeps the handled type
 * plus an optional element serializer and unwrap flag, and leaves the writing to subclasses.
 * createContextual, together with the copying constructor, gives a per-property variant that keeps
 * handledType. wrapAndThrow is the shared exit for failures while an element is written.
 */
package unnamed;

import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;

/** Base of the serializers of lists whose element type is fixed: an optional element serializer and the unwrap setting. */
public abstract class ListSerializerBase extends ValueSerializer<Object> {
    public final Class<?> handledType;
    /** Null: elements are written directly. */
    public final ValueSerializer<String> elementSerializer;
    /** Null: the provider's WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED decides. */
    public final Boolean unwrapSingle;

    protected ListSerializerBase(Class<?> type) {
        this.handledType = type;
        this.elementSerializer = null;
        this.unwrapSingle = null;
    }

    /**
     * Only handledType is copied from src. The element serializer is cast unchecked to
     * ValueSerializer<String>, so it has to handle String elements.
     */
    protected ListSerializerBase(ListSerializerBase src, ValueSerializer<?> ser, Boolean unwrapSingle) {
        this.handledType = src.handledType;
        this.elementSerializer = (ValueSerializer<String>) ser;
        this.unwrapSingle = unwrapSingle;
    }

    /** The same serializer for a property, with its element serializer and unwrap setting. */
    public abstract ValueSerializer createContextual(BeanProperty property, ValueSerializer ser, Boolean unwrapSingle);

    public abstract void serializeWithType(Object value, JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer);

    /** Rethrows a failure writing element index of bean, naming the element. */
    public void wrapAndThrow(SerializerProvider provider, Throwable t, Object bean, int index) {
        // Reflection wrappers are peeled off until the throwable is not an
        // InvocationTargetException or has no cause, so the underlying failure is the one
        // reported.
        while (t instanceof InvocationTargetException && t.getCause() != null) {
            t = t.getCause();
        }
        // Errors and UncheckedIOException pass through unwrapped, so they keep their type for
        // callers.
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof UncheckedIOException) {
            throw (UncheckedIOException) t;
        }
        // Everything else becomes an IllegalStateException with t as its cause. For example,
        // message "boom", an ArrayList bean and index 2 give "boom (through reference chain:
        // java.util.ArrayList[2])". The method never returns normally, and bean must not be null
        // because its class is read.
        throw new IllegalStateException(String.format("%s (through reference chain: %s[%d])",
                t.getMessage(), bean.getClass().getName(), index), t);
    }
}
