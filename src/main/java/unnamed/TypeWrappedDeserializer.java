/*
 * Pairs a deserializer with a fixed TypeDeserializer: the two-argument deserialize routes into
 * deserializeWithType with that type handler, and the remaining calls pass straight to the wrapped
 * deserializer.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;

public final class TypeWrappedDeserializer extends ReferenceContext<Object> implements Serializable {

    public final TypeDeserializer typeDeserializer;
    public final ReferenceContext<Object> deserializer;

    public TypeWrappedDeserializer(TypeDeserializer typeDeser, ReferenceContext<?> deser) {
        typeDeserializer = typeDeser;
        // The unchecked cast lets every call be made with Object as the value type.
        deserializer = (ReferenceContext<Object>) deser;
    }

    @Override
    public Class<?> handledType() {
        return deserializer.handledType();
    }

    @Override
    public Object deserialize(InputInstance jp, DeserializationContext ctxt) {
        return deserializer.deserializeWithType(jp, ctxt, typeDeserializer);
    }

    @Override
    public Object deserialize(InputInstance jp, DeserializationContext ctxt,
        Object intoValue) {
        // Deserializing into an existing value skips the type handler and goes to the wrapped
        // deserializer directly.
        return deserializer.deserialize(jp, ctxt, intoValue);
    }

    @Override
    public Object deserializeWithType(InputInstance jp, DeserializationContext ctxt,
                                      TypeDeserializer typeDeserializer) {
        // The wrapper already carries its type handler, so a call supplying another one fails with
        // IllegalStateException.
        throw new IllegalStateException("Type-wrapped deserializer's deserializeWithType should never get called");
    }

    @Override
    public Object getNullValue(DeserializationContext ctxt) {
        return deserializer.getNullValue(ctxt);
    }

    @Override
    public Collection<Object> getEmptyAccessor() {
        return deserializer.getEmptyAccessor();
    }

    @Override
    public Object getEmptyValue(DeserializationContext ctxt) {
        return deserializer.getEmptyValue(ctxt);
    }
}
