/*
 * Resolves serializers for classes, property types and map keys, and caches class lookups on
 * request. Subclasses supply the three abstract find methods. findTypedValueSerializer and
 * findValueSerializer route class lookups through findSerializerForClass, while
 * findPrimaryPropertySerializer routes JavaType lookups through findSerializerForType; both paths
 * end in handleSecondaryContextualization. Feature checks and null writing are passed on to
 * SerializerProviderBase, and serializers named by annotations are built by serializerInstance.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/** Finds the serializers values are written with (the JSON binding's serialization context, SerializerProviderBase under jackson's names). */
public abstract class SerializerProvider extends SerializerProviderBase {
    /**
     * getAnnotationIntrospector reads through this field, so replacing it changes the introspector
     * that is used.
     */
    public MapperConfig<?> config = new MapperConfig<>(JsonInclude.Value.empty(), true);
    /** Writes a null map key: JSON has none, so it fails. */
    public ValueSerializer<Object> nullKeySerializer =
            new ThrowingSerializer("Null key for a Map not allowed in JSON (use a converting NullKeySerializer?)");
    /** Writes a null value. */
    public ValueSerializer<Object> nullValueSerializer = new ValueSerializer<Object>() {
        @Override
        public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) {
            // Ignores value and calls the provider passed in, not this one, so that provider's
            // defaultSerializeNull writes the token.
            provider.defaultSerializeNull(gen);
        }
    };

    /**
     * Keyed by class alone: an entry holds the serializer made for whichever property first asked
     * with cache true, and later calls for any property get that same entry.
     */
    private final Map<Class<?>, ValueSerializer<Object>> typedSerializers = new HashMap<>();

    /** The serializer for values of type, configured for property; cache: kept for the next values of type. */
    public ValueSerializer<Object> findTypedValueSerializer(Class<?> type, boolean cache, BeanProperty property) {
        // A hit is returned even when cache is false. A stored null looks like a miss, so that
        // class is resolved again on the next call.
        ValueSerializer<Object> serializer = typedSerializers.get(type);
        if (serializer == null) {
            serializer = findValueSerializer(type, property);
            if (cache) {
                typedSerializers.put(type, serializer);
            }
        }
        return serializer;
    }

    /** The serializer for values of type, configured for property. */
    public ValueSerializer<Object> findValueSerializer(Class<?> type, BeanProperty property) {
        // Resolves by raw class first, and only then lets a contextual serializer adapt itself to
        // property.
        return handleSecondaryContextualization(findSerializerForClass(type, property), property);
    }

    /** The serializer for values of type, for the given property (null at the root). */
    public abstract ValueSerializer<Object> findSerializerForType(JavaType type, BeanProperty property);

    public abstract ValueSerializer<Object> findSerializerForClass(Class<?> type, BeanProperty property);

    /** The serializer that writes map keys of type as field names. */
    public abstract ValueSerializer<Object> findKeySerializer(JavaType type, BeanProperty property);

    public boolean isEnabled(ro2 feature) {
        // z checks whether the feature is in the enabled set held by SerializerProviderBase.
        return z(feature);
    }

    public void defaultSerializeNull(JsonGenerator gen) {
        // Passes gen on as a JsonGeneratorBase, whose writeNull emits the null token.
        serializeNull(gen);
    }

    public AnnotationIntrospector getAnnotationIntrospector() {
        return config.getIntrospector();
    }

    /** The serializer for the values of a property of type, configured for the property. */
    public ValueSerializer<Object> findPrimaryPropertySerializer(JavaType type, BeanProperty property) {
        // Same two steps as findValueSerializer, but the lookup uses the full JavaType, type
        // parameters included.
        return handleSecondaryContextualization(findSerializerForType(type, property), property);
    }

    /** serializer configured for property, when it configures itself per property. */
    @SuppressWarnings("unchecked")
    public ValueSerializer<Object> handleSecondaryContextualization(ValueSerializer<?> serializer, BeanProperty property) {
        // Only a ContextualValueSerializer is replaced by the result of createContextual; any
        // other serializer, and null, pass through unchanged.
        if (serializer instanceof ContextualValueSerializer) {
            serializer = ((ContextualValueSerializer) serializer).createContextual(this, property);
        }
        return (ValueSerializer<Object>) serializer;
    }

    /** base narrowed to subclass (the type of a value of a subclass). */
    public JavaType constructSpecializedType(JavaType base, Class<?> subclass) {
        // The raw class is compared by identity. For the same class, base itself is returned with
        // its type parameters; for any other class, only subclass is passed to tz2.g.n.
        return base.rawClass == subclass ? base : tz2.g.n(subclass);
    }

    /** The serializer an annotation on member names: an instance, or a class made with its no-argument constructor. */
    @SuppressWarnings("unchecked")
    public ValueSerializer<Object> serializerInstance(AnnotatedAccessor member, Object serializerDef) {
        // An instance is returned as given; anything else is cast to Class, so a value of another
        // type throws ClassCastException, and a null serializerDef fails at
        // getDeclaredConstructor.
        if (serializerDef instanceof ValueSerializer) {
            return (ValueSerializer<Object>) serializerDef;
        }
        Class<?> type = (Class<?>) serializerDef;
        try {
            // Needs a no-argument constructor. A missing or inaccessible constructor, or one that
            // throws, ends up in the catch.
            return (ValueSerializer<Object>) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            reportError("Failed to instantiate serializer %s of %s: %s", type.getName(), member.getName(), e);
            // reportError as defined here always throws, so null is returned only if a subclass
            // overrides it to return normally.
            return null;
        }
    }

    /** Fails the write with a mapping error. */
    public void reportError(String format, Object... args) {
        // Wrapping the error in UncheckedIOException lets it leave methods that declare no
        // IOException; for example, ("Failed %s", "x") gives the message "Failed x".
        throw new UncheckedIOException(new PathTrackingException(null, String.format(format, args), null));
    }
}
