/*
 * Wraps a value read by a delegate deserializer in a new AtomicReference. The contextual method a
 * runs first. It resolves or contextualizes the value deserializer for the type from
 * _referenceType.l_2() and adapts the type deserializer to the property. It returns a new instance
 * only when either of them changed. c and e then read the value with those resolved delegates and
 * wrap the result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicReferenceDeserializer<T>
        extends StdDeserializer<T>
        implements ContextualDeserializer
{
    public final JavaType _referenceType;
    public final JsonDeserializer<?> _valueDeserializer;
    public final TypeDeserializer _typeDeserializer;

    /*
    /**********************************************************************
    /* Life cycle
    /**********************************************************************
     */

    public AtomicReferenceDeserializer(final JavaType type, final TypeDeserializer typeDser,
            final JsonDeserializer<?> valueDeser)
    {
        super(type);
        _referenceType = type;
        _valueDeserializer = valueDser;
        _typeDeserializer = typeDser;
    }

    @Override
    public JsonDeserializer<?> a(final DeserializationContext ctxt, final BeanProperty property)
    {
        JsonDeserializer<?> deser = _valueDeserializer;
        final JavaType vt;

        // With no delegate yet, one is looked up from the context for the type from l_2. An
        // existing delegate is instead passed to the context together with the property and that
        // type.
        if (deser == null) {

            vt = _referenceType.l_2();
            deser = ctxt.k(vt, property);
        } else {
            vt = _referenceType.l_2();
            deser = ctxt.w(deser, property, vt);
        }

        // Type deserializer is slightly different, may need to get new one:
        TypeDeserializer typeDeser = _typeDeserializer;
        if (typeDeser != null) {
            typeDeser = typeDeser.f(property);
        }
        // The check compares references, so a context that hands back the same delegates counts as
        // unchanged and this instance is reused.
        if ((deser == _valueDeserializer) && (typeDeser == _typeDeserializer)) {
            return this;
        }
        final AtomicReferenceDeserializer<?> resolved = (AtomicReferenceDeserializerImpl) this;
        return new AtomicReferenceDeserializerImpl(resolved._referenceType, typeDeser, deser);
    }

    /*
    /**********************************************************************
    /* Deserializer methods
    /**********************************************************************
     */

    @SuppressWarnings({"unchecked","rawtypes"})
    @Override
    public T c(final JsonParser p, final DeserializationContext ctxt)
    {
        // When a type deserializer is present, the value is read through the delegate's e method,
        // which handles polymorphic content. Otherwise it is read through plain c.
        final Object value = (_typeDeserializer == null)
                ? _valueDeserializer.c(p, ctxt)
                : _valueDeserializer.e(p, ctxt, _typeDeserializer);
        return (T) new AtomicReference(value);
    }

    @Override
    public Object e(final JsonParser p,
            final DeserializationContext ctxt, final TypeDeserializer typeDeserForAtomic)
    {
        // An explicit JSON null gives an AtomicReference holding null, without consulting either
        // deserializer.
        if (p.r() == JsonToken.VALUE_NULL) {
            return new AtomicReference<>();
        }
        if (_typeDeserializer == null) {
            return c(p, ctxt);
        }
        // The value is read by this instance's own type deserializer; the typeDeserForAtomic
        // argument is not used.
        final Object value = _typeDeserializer.b(p, ctxt);
        return new AtomicReference<>(value);
    }
}
