/*
 * Holds what a collection deserializer needs to read elements, and leaves the reading of arrays to
 * subclasses through deserializeInto, which deserialize calls with the collection to fill. When
 * the input is not an array, handleNonArray decides what happens: with unwrapSingle TRUE the lone
 * value is read with the element deserializer and added as the only element, otherwise a mismatch
 * is thrown. The fields are final, so a changed setting means a new instance from
 * withResolvedDeserializers.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.io.UncheckedIOException;
import java.util.Collection;

/**
 * Base of the collection deserializers (jackson's CollectionDeserializer): the element deserializer and type
 * ids, the instantiator, a delegate that reads the whole value, and whether a single value stands for a
 * one-element collection (null or FALSE: it doesn't).
 */
public abstract class BaseDeserializer extends ReferenceContext<Collection<Object>> {
    public final ContainerTypeInfo containerType;
    public final ReferenceContext<Object> valueDeserializer;
    public final TypeDeserializer valueTypeDeserializer;
    public final NullValueProvider valueProvider;
    public final ReferenceContext<Object> delegateDeserializer;
    public final Boolean unwrapSingle;

    protected BaseDeserializer(ContainerTypeInfo containerType, ReferenceContext<Object> valueDeserializer,
            TypeDeserializer valueTypeDeserializer, NullValueProvider valueProvider,
            ReferenceContext<Object> delegateDeserializer, Boolean unwrapSingle) {
        this.containerType = containerType;
        this.valueDeserializer = valueDeserializer;
        this.valueTypeDeserializer = valueTypeDeserializer;
        this.valueProvider = valueProvider;
        this.delegateDeserializer = delegateDeserializer;
        this.unwrapSingle = unwrapSingle;
    }

    /** The same deserializer with these deserializers and unwrap setting. */
    public abstract BaseDeserializer withResolvedDeserializers(ReferenceContext delegate, ReferenceContext valueDeser,
            TypeDeserializer vtd, Boolean unwrapSingle);

    /** Reads the elements into result (null: a new collection). */
    public abstract Collection<Object> deserializeInto(InputInstance p, DeserializationContext ctxt, Collection<Object> result);

    @Override
    public Collection<Object> deserialize(InputInstance p, DeserializationContext ctxt, Collection<Object> intoValue) {
        // A null intoValue is passed on as it is, so deserializeInto decides whether a new
        // collection is made.
        return deserializeInto(p, ctxt, intoValue);
    }

    @Override
    public Class<?> handledType() {
        // Only the raw class is reported, so the type parameters of the container type play no
        // part here.
        return containerType.rawClass;
    }

    /** Input that is not an array: its value is the one element when unwrapSingle is TRUE, else it doesn't match. */
    public Collection<Object> handleNonArray(InputInstance p, DeserializationContext ctxt, Collection<Object> result) {
        // Null and FALSE both take this path, so only an explicit TRUE lets a scalar become a
        // one-element collection; the failure is wrapped in UncheckedIOException because the
        // method declares no checked exceptions.
        if (unwrapSingle != Boolean.TRUE) {
            throw new UncheckedIOException(new BaseSession(p, "Cannot deserialize value of type "
                    + containerType.rawClass.getName() + " from " + p.currentToken() + " (expected an array)"));
        }
        Object value;
        // A JSON null is not parsed; the element deserializer's null value is added in its place.
        if (p.currentToken() == JsonToken.VALUE_NULL) {
            value = valueDeserializer.getNullValue(ctxt);
        } else if (valueTypeDeserializer == null) {
            value = valueDeserializer.deserialize(p, ctxt);
        } else {
            value = valueDeserializer.deserializeWithType(p, ctxt, valueTypeDeserializer);
        }
        // result must be non-null here; the value is appended after any elements it already holds.
        result.add(value);
        return result;
    }
}
