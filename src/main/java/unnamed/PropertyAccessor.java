/*
 * Describes one settable property of a bean being deserialized and reads its values. Every field
 * is final, so a change makes a copy: the constructor taking a deserializer keeps everything else
 * and sets the value reader, and the renaming constructor keeps the reader as well. An accessor
 * from the first constructor has no value reader yet, so readValue needs one of the copies.
 * Subclasses decide how a value reaches the instance, through resolveInto, resolve, assign or
 * applyValue.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;

/**
 * A property a deserializer sets on the object it builds (jackson's SettableBeanProperty): its name, type,
 * metadata, the deserializer of its values and the type ids they carry.
 */
public abstract class PropertyAccessor {
    public final ReferenceScope propertyName;
    public final JavaType propertyType;
    /** The name of the array or object the values are wrapped in (null: none). */
    public final ReferenceScope wrapperName;
    /** Reads the type ids of the values (null: they carry none). */
    public final TypeDeserializer typeHandler;
    public final OptionalValue metadata;
    /** The annotations of the class the property belongs to. */
    public final AnnotationMap contextAnnotations;
    /** Reads the values (null: not found yet). */
    public final ReferenceContext<Object> valueDeserializer;

    protected PropertyAccessor(ReferenceScope propertyName, JavaType propertyType, ReferenceScope wrapperName,
            TypeDeserializer typeHandler, OptionalValue metadata, AnnotationMap contextAnnotations) {
        this.propertyName = propertyName;
        this.propertyType = propertyType;
        this.wrapperName = wrapperName;
        this.typeHandler = typeHandler;
        this.metadata = metadata;
        this.contextAnnotations = contextAnnotations;
        this.valueDeserializer = null;
    }

    /** src with its values read by deserializer. */
    @SuppressWarnings("unchecked")
    protected PropertyAccessor(PropertyAccessor src, ReferenceContext<?> deserializer) {
        this.propertyName = src.propertyName;
        this.propertyType = src.propertyType;
        this.wrapperName = src.wrapperName;
        this.typeHandler = src.typeHandler;
        this.metadata = src.metadata;
        this.contextAnnotations = src.contextAnnotations;
        // The cast is unchecked: generics are erased, so any reader is accepted here and a
        // mismatch shows only when a read value is set.
        this.valueDeserializer = (ReferenceContext<Object>) deserializer;
    }

    /** src under another name. */
    protected PropertyAccessor(PropertyAccessor src, ReferenceScope newName) {
        this.propertyName = newName;
        this.propertyType = src.propertyType;
        this.wrapperName = src.wrapperName;
        this.typeHandler = src.typeHandler;
        this.metadata = src.metadata;
        this.contextAnnotations = src.contextAnnotations;
        // Keeps the reader, so renaming does not force the value deserializer to be found again.
        this.valueDeserializer = src.valueDeserializer;
    }

    public abstract PropertyAccessor copyWithContext(ReferenceContext context);

    public abstract PropertyAccessor copyWithScope(ReferenceScope scope);

    /** Reads the property's value and sets it on instance. */
    public abstract void resolveInto(InputInstance input, DeserializationContext ctx, Object instance);

    /** Reads the property's value, sets it on instance and returns what the setter returns. */
    public abstract Object resolve(InputInstance input, DeserializationContext ctx, Object instance);

    /** Sets value on instance. */
    public abstract void assign(Object instance, Object value);

    /** Sets value on instance and returns what the setter returns (instance for builders, else null). */
    public abstract Object applyValue(Object instance, Object value);

    /** The field, method or parameter the property is set through. */
    public abstract AnnotatedAccessor getResultType();

    /** Reads one value of the property: null as the deserializer's null value, with type ids when they are carried. */
    public Object readValue(InputInstance input, DeserializationContext ctx) {
        // A JSON null is answered before the type handler is consulted, so null values never need
        // a type id.
        if (input.hasToken(JsonToken.VALUE_NULL)) {
            return valueDeserializer.getNullValue(ctx);
        }
        // With a type handler the reader is given it to resolve the value's type id; without one
        // the value is read as the declared type.
        if (typeHandler != null) {
            return valueDeserializer.deserializeWithType(input, ctx, typeHandler);
        }
        return valueDeserializer.deserialize(input, ctx);
    }
}
