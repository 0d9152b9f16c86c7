/*
 * Base class for value readers. Subclasses implement only the two-argument deserialize, and the
 * other methods supply defaults built on it. A read into an existing value falls back to reading a
 * fresh one, and typed input is handed entirely to the type deserializer. Null and empty inputs
 * both read as null unless a subclass overrides this.
 */
package unnamed;

import java.util.Collection;

/** Reads values of type T from JSON input (the binding's value deserializer). */
public abstract class ReferenceContext<T> {
    public abstract T deserialize(InputInstance parser, DeserializationContext context);

    /** Reads into an existing value; deserializers that can update values override this, others read a new one. */
    public T deserialize(InputInstance parser, DeserializationContext context, T intoValue) {
        // intoValue is ignored here, so callers must use the returned value rather than assume
        // intoValue was filled.
        return deserialize(parser, context);
    }

    /** Reads a value that carries a type id, through the type deserializer. */
    public Object deserializeWithType(InputInstance parser, DeserializationContext context,
            TypeDeserializer typeDeserializer) {
        return typeDeserializer.deserializeTypedFromAny(parser, context);
    }

    /** The class read (null when not known). */
    public Class<?> handledType() {
        return null;
    }

    /** The value a JSON null reads as. */
    public T getNullValue(DeserializationContext context) {
        return null;
    }

    /** The value an empty input reads as. */
    public Object getEmptyValue(DeserializationContext context) {
        // The empty value defers to the null value, so overriding getNullValue changes both.
        return getNullValue(context);
    }

    /** The property names this deserializer knows (null when it does not list them). */
    public Collection<Object> getEmptyAccessor() {
        return null;
    }
}
