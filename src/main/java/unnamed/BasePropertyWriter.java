/*
 * Serializes an AtomicReference as the value it refers to. d reports whether the value counts as
 * empty for inclusion checks. write and writeWithType look up the referenced value's serializer
 * through serializerFor and write the value plainly or with a type id. An absent value is written
 * as null, unless a name transformer is set; then nothing is written. All settings are final, and
 * the second constructor copies the handled and referenced types from a base writer and takes the
 * rest as given.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Writes a reference holder (jackson's ReferenceTypeSerializer) as the value it refers to: null when it refers to
 * nothing. The settings for a property are copied into a new writer by copyWith.
 */
public abstract class BasePropertyWriter<T extends AtomicReference<?>> extends BaseSerializer<T> {
    public final JavaType referencedType;
    /** The property written (null: not made for one yet). */
    public final vn2 property;
    /** Writes the type id of the referenced value (null: none). */
    public final TypeInfo typeInfo;
    /** Writes the referenced value (null: found for the value's class). */
    public final go2<Object> serializer;
    /** Renames the properties of an unwrapped value (null: not unwrapped). */
    public final NameTransformer referenceType;
    /** Which referenced values count as absent (null: only a missing one). */
    public final JsonInclude.Include inclusion;

    /**
     * This form has no property, transformer or inclusion yet; the referenced type comes from
     * owner.
     */
    public BasePropertyWriter(PropertyOwner owner, TypeInfo typeInfo, go2<Object> serializer) {
        super(owner);
        this.referencedType = owner.referencedType;
        this.property = null;
        this.typeInfo = typeInfo;
        this.serializer = serializer;
        this.referenceType = null;
        this.inclusion = null;
    }

    @SuppressWarnings("unchecked")
    public BasePropertyWriter(BasePropertyWriter<?> base, vn2 property, TypeInfo typeInfo, go2<?> serializer,
            NameTransformer referenceType, JsonInclude.Include inclusion) {
        super(base.handledType, false);
        this.referencedType = base.referencedType;
        this.property = property;
        this.typeInfo = typeInfo;
        this.serializer = (go2<Object>) serializer;
        this.referenceType = referenceType;
        this.inclusion = inclusion;
    }

    /** The writer with these settings. */
    public abstract BasePropertyWriter copyWith(vn2 property, TypeInfo typeInfo, go2 serializer, NameTransformer referenceType,
            JsonInclude.Include inclusion);

    /** The serializer of the referenced value: the one set, else the provider's for its class. */
    private ValueSerializer<Object> serializerFor(Object referenced, SerializerProviderBase provider) {
        // A set serializer takes precedence; otherwise one is looked up by the runtime class on
        // every call, so values of different classes in the same holder get different serializers.
        if (serializer != null) {
            return serializer;
        }
        return ((SerializerProvider) provider).findValueSerializer(referenced.getClass(), null);
    }

    @Override
    public boolean d(SerializerProviderBase provider, Object value) {
        // A null holder and a holder of null both count as empty and return before any serializer
        // is looked up.
        Object referenced = value == null ? null : ((AtomicReference<?>) value).get();
        if (referenced == null) {
            return true;
        }
        // Only NON_EMPTY asks the serializer; under any other inclusion every present value is
        // kept.
        return inclusion == JsonInclude.Include.NON_EMPTY
                && serializerFor(referenced, provider).isEmpty((SerializerProvider) provider, referenced);
    }

    @Override
    public void write(Object value, JsonGeneratorBase gen, SerializerProviderBase provider) {
        Object referenced = ((AtomicReference<?>) value).get();
        if (referenced == null) {
            // An unwrapped absent value writes nothing.
            if (referenceType == null) {
                provider.serializeNull(gen);
            }
            return;
        }
        ValueSerializer<Object> ser = serializerFor(referenced, provider);
        // The provider's generator is wrapped so the value serializer gets the generator type it
        // expects.
        JsonGenerator out = JsonGenerator.of(gen);
        // This typeInfo is the writer's own setting for the referenced value, not one the caller
        // passes.
        if (typeInfo == null) {
            ser.serialize(referenced, out, (SerializerProvider) provider);
        } else {
            ser.serializeWithType(referenced, out, (SerializerProvider) provider, typeInfo);
        }
    }

    @Override
    public void writeWithType(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeInfo typeInfo) {
        Object referenced = ((AtomicReference<?>) value).get();
        if (referenced == null) {
            if (referenceType == null) {
                provider.serializeNull(gen);
            }
            return;
        }
        // The caller's typeInfo parameter is used here, and the writer's own field is ignored.
        serializerFor(referenced, provider).serializeWithType(referenced, JsonGenerator.of(gen),
                (SerializerProvider) provider, typeInfo);
    }
}
