/*
 * Writes a Java Map as a JSON object, one field per entry. Keys go through a key serializer;
 * values use either one fixed value serializer or a serializer looked up per value class and kept
 * in dynamicSerializers. Configuration works by copying: create picks the key and value types and
 * static typing, createContextual applies property annotations, inclusion and sorting, and
 * withConfig swaps the value type serializer. serialize and serializeWithType settle the inclusion
 * rule and ordering, then pass the map to one of the entry loops, which share the cache.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

@RuntimeTypeAnnotation
public class MapSerializer
    extends ContextualSerializerBase
    implements ContextualValueSerializer
{
    
    /**
     * The key and value type that create uses when no map type is given.
     */
    public static final JavaType objectType = tz2.unknownType();
    
    /**
     * When true and the value type is not final, createContextual resolves one value serializer up
     * front instead of looking one up per class.
     */
    public final boolean staticTyping;

    public final JavaType valueType;
    public final JavaType keyType;

    /**
     * Null means no keys are ignored; the constructors never store an empty set.
     */
    public final Set<String> ignoredKeys;

    public final BeanProperty property;
    
    /**
     * The inclusion rule for values. Null or ALWAYS writes every entry; NON_EMPTY also drops
     * values whose serializer reports them empty.
     */
    public final Object suppressableValue;
    
    /**
     * When non-null, serialization goes to serializeUsingFilter instead of the entry loops.
     */
    public final Object filterId;
    
    /**
     * Forces key-sorted output through a TreeMap copy even when the provider's ordering feature is
     * off.
     */
    public final boolean sortKeys;
    
    public ValueSerializer<Object> keySerializer;
    public ValueSerializer<Object> valueSerializer;

    /**
     * A per-class cache of value serializers that the entry loops replace while they run. Copies
     * start from the source's current map.
     */
    public SerializerMap dynamicSerializers;

    /**
     * When non-null, every entry loop ends up in serializeTypedEntries, so values are written with
     * type information.
     */
    public final TypeInfo valueTypeSerializer;
    
    /**
     * The base constructor: property, filterId, sortKeys and suppressableValue start unset, and
     * later copies set them.
     */
    public MapSerializer(Set<String> ignoredEntries,
            JavaType keyType, JavaType valueType, boolean valueTypeIsStatic,
            TypeInfo vts,
            ValueSerializer<?> keySerializer, ValueSerializer<?> valueSerializer)
    {

        super(Map.class, false);
        // Storing an empty set as null lets the loops skip ignore checks with a single null test.
        ignoredKeys = (ignoredEntries == null || ignoredEntries.isEmpty())
                ? null : ignoredEntries;
        this.keyType = keyType;
        this.valueType = valueType;
        staticTyping = valueTypeIsStatic;
        valueTypeSerializer = vts;
        this.keySerializer = (ValueSerializer<Object>) keySerializer;
        this.valueSerializer = (ValueSerializer<Object>) valueSerializer;
        // No per-class value serializers are cached yet; the loops add them as value classes show
        // up.
        dynamicSerializers = SerializerMap.EmptyMap.EMPTY;

        property = null;
        filterId = null;
        sortKeys = false;
        suppressableValue = null;
    }
    
    
    /**
     * A copy made for contextualization. It takes a new property, key and value serializers and
     * ignore set, and keeps the types, static typing, type serializer, filter, sorting and cache
     * from src.
     */
    public MapSerializer(MapSerializer src,
            BeanProperty property, ValueSerializer<?> keySer,
            ValueSerializer<?> valueSer, Set<String> ignored)
    {

        super(Map.class, false);
        ignoredKeys = (ignored == null || ignored.isEmpty()) ? null : ignored;
        keyType = src.keyType;
        valueType = src.valueType;
        staticTyping = src.staticTyping;
        valueTypeSerializer = src.valueTypeSerializer;
        
        keySerializer = (ValueSerializer<Object>) keySer;
        valueSerializer = (ValueSerializer<Object>) valueSer;
        dynamicSerializers = src.dynamicSerializers;

        this.property = property;

        filterId = src.filterId;
        sortKeys = src.sortKeys;
        suppressableValue = src.suppressableValue;
    }
    
    public void checkNotSubclassed()
    {
        if (MapSerializer.class != MapSerializer.class) {
            throw new IllegalStateException(StringHelper.appendClassName(MapSerializer.class,
                    StringHelper.builder("Missing override in class ")));
        }
    }
    
    /**
     * A copy that replaces the value type serializer and the inclusion rule; everything else comes
     * from src.
     */
    public MapSerializer(MapSerializer src, TypeInfo vts, Object suppressableValue)
    {
        super(Map.class, false);
        ignoredKeys = src.ignoredKeys;
        keyType = src.keyType;
        valueType = src.valueType;
        staticTyping = src.staticTyping;
        valueTypeSerializer = vts;
        
        keySerializer = src.keySerializer;
        valueSerializer = src.valueSerializer;
        dynamicSerializers = src.dynamicSerializers;

        property = src.property;
        filterId = src.filterId;
        sortKeys = src.sortKeys;

        // NON_ABSENT becomes NON_EMPTY when valueType.isEmpty() is true, and NON_NULL otherwise.
        // Any other value, null included, is kept as given.
        this.suppressableValue = (suppressableValue == JsonInclude.Include.NON_ABSENT)
                ? valueType.isEmpty() ? JsonInclude.Include.NON_EMPTY : JsonInclude.Include.NON_NULL
                : suppressableValue;
    }
    
    
    /**
     * A copy that changes only filterId and sortKeys.
     */
    public MapSerializer(MapSerializer src, Object filterId, boolean sortKeys)
    {
        super(Map.class, false);
        ignoredKeys = src.ignoredKeys;
        keyType = src.keyType;
        valueType = src.valueType;
        staticTyping = src.staticTyping;
        valueTypeSerializer = src.valueTypeSerializer;
        
        keySerializer = src.keySerializer;
        valueSerializer = src.valueSerializer;
        dynamicSerializers = src.dynamicSerializers;

        property = src.property;
        
        this.filterId = filterId;
        this.sortKeys = sortKeys;
        
        suppressableValue = src.suppressableValue;
    }

    public static MapSerializer create(Set<String> ignoredEntries, JavaType mapType,
            boolean staticValueType, TypeInfo vts, ValueSerializer<Object> keySerializer,
            ValueSerializer<Object> valueSerializer, Object filterId)
    {
        JavaType keyType, valueType;
        if (mapType == null) {
            // With no map type, both key and value are handled as the unknown object type.
            keyType = valueType = objectType;
        } else {
            keyType = mapType.getKeyType();
            valueType = mapType.getContentType();
        }
        // Without a request, static typing still turns on for container value types. A request is
        // turned off when the value's raw class is Object, because any class may then appear.
        if (!staticValueType) {
            staticValueType = (valueType != null) && valueType.isContainerType();
        } else {
            if (valueType.rawClass == Object.class) {
                staticValueType = false;
            }
        }
        MapSerializer ser = new MapSerializer(ignoredEntries,
                keyType, valueType, staticValueType, vts, keySerializer, valueSerializer);
        if (filterId != null) {
            // A fresh instance has a null filterId, so any non-null id here leads to one more copy
            // that carries it.
            if (ser.filterId != filterId) {
                ser.checkNotSubclassed();
                ser = new MapSerializer(ser, filterId, ser.sortKeys);
            }
        }
        return ser;
    }
    

    @Override
    public ValueSerializer<?> createContextual(SerializerProvider provider, BeanProperty property)
    {
        AnnotationIntrospector intr = provider.getAnnotationIntrospector();
        AnnotatedAccessor propertyAcc = (property == null) ? null : property.getMember();
        Object suppressableValue = this.suppressableValue;
        ValueSerializer keySerializer = null;
        ValueSerializer valueSer = null;

        // Key and content serializers named by annotations on the property's member are used only
        // when both the member and an introspector exist.
        if ((propertyAcc != null) && (intr != null)) {
            // First: possible override of key serializer
            Object kser = intr.findDescription(propertyAcc);
            if (kser != null) {
                keySerializer = provider.serializerInstance(propertyAcc, kser);                    
            }
            Object vser = intr.findContentSerializer(propertyAcc);
            if (vser != null) {
                valueSer = provider.serializerInstance(propertyAcc, vser);                    
            }            
        }
        // Content inclusion comes from the property when there is one, else from the config
        // default. Null or USE_DEFAULTS keeps the current rule.
        JsonInclude.Include incl = ((property != null) ?
                property.findPropertyInclusion(provider.config,
                        Map.class) : provider.config.defaultPropertyInclusion).getContentInclusion();
        if ((incl != null) && (incl != JsonInclude.Include.USE_DEFAULTS)) {
            suppressableValue = incl;
        }
        // Ok, first: should we use a value serializer?
        valueSer = findConvertingSerializer(provider, property,
                (valueSer == null) ? valueSerializer : valueSer);

        // With no value serializer yet, one is fetched only under static typing with a non-final
        // value type; otherwise the loops resolve one per class. An existing serializer is
        // contextualized for this property.
        if (valueSer == null) { // not defined yet, nothing special with primary
            if (staticTyping && !valueType.isFinal()) {
                valueSer = provider.findPrimaryPropertySerializer(valueType, property);
            }
        } else {
            valueSer = provider.handleSecondaryContextualization(valueSer, property);
        }
        
        // Priority for the key serializer is annotation, then this instance's own, then the
        // provider's lookup by keyType.
        if (keySerializer == null) {
            keySerializer = this.keySerializer;
        }
        if (keySerializer == null) {
            keySerializer = provider.findKeySerializer(keyType, property);
        } else {
            keySerializer = provider.handleSecondaryContextualization(keySerializer, property);
        }
        // Ok: final one, ignored entries we should also modify
        Set<String> ignored = ignoredKeys;
        boolean sortKeys = false;
        if ((intr != null) && (propertyAcc != null)) {
            JsonIgnoreProperties.Value ignorals = intr.resolveInclusion(propertyAcc);
            if (ignorals != null) {
                Set<String> newIgnored = ignorals.findIgnoredForSerialization();
                if (newIgnored != null && !newIgnored.isEmpty()) {
                    // The merged set is always a new HashSet, so the set held by this instance is
                    // never changed.
                    if (ignored == null) {
                        ignored = new HashSet<String>();
                    } else {
                        ignored = new HashSet<String>(ignored);            
                    }
                    for (String str : newIgnored) {
                        ignored.add(str); 
                    }
                }
            }
            // A non-null findMarkerIgnored result sets sortKeys. The format feature below, when
            // present, overrides it.
            Boolean b = intr.findMarkerIgnored(propertyAcc);
            if (b != null) {
                sortKeys = b.booleanValue();
            }
        }
        // and lastly, sort? (only for Maps)
        JsonFormat.Value format = findFormatOverrides(provider, property, Map.class);
        if (format != null) {
            Boolean sortEntries = format.getFeature(JsonFormat.Feature.WRITE_SORTED_MAP_ENTRIES);
            if (sortEntries != null) {
                sortKeys = sortEntries.booleanValue();
            }
        }

        checkNotSubclassed();
        // This first copy takes sortKeys, filterId and inclusion from this instance; the steps
        // below copy again only when those must change.
        MapSerializer ser = new MapSerializer(this, property, keySerializer, valueSer, ignored);
        if (ser.sortKeys != sortKeys) {
            // force re-construction otherwise
            ser = new MapSerializer(ser, filterId, sortKeys);
        }
        // A further copy only when the rule differs from both this instance's and the copy's. It
        // goes through the constructor that narrows NON_ABSENT.
        if (suppressableValue != this.suppressableValue && suppressableValue != ser.suppressableValue) {
            ser.checkNotSubclassed();
            ser = new MapSerializer(ser, ser.valueTypeSerializer, suppressableValue);
        }
        // allow filtering
        if (property != null) {
            propertyAcc = property.getMember();
            if (propertyAcc != null) {
                // A filter id from the property's member replaces the current one when it differs
                // by reference.
                Object newFilterId = intr.findObjectIdResolver(propertyAcc);
                if (newFilterId != null) {
                    if (ser.filterId != newFilterId) {
                        ser.checkNotSubclassed();
                        ser = new MapSerializer(ser, newFilterId, ser.sortKeys);
                    }
                }
            }
        }
        return ser;
    }

    @Override
    public boolean isEmpty(SerializerProvider prov, Object value)
    {
        Map<?,?> mapValue = (Map<?,?>) value;
        // A null or entry-less map is empty whatever the inclusion rule.
        if (mapValue == null || mapValue.isEmpty()) {
            return true;
        }
        Object suppressable = this.suppressableValue;
        // Without suppression, any entry counts as content, so a non-empty map is not empty.
        if ((suppressable == null) || (suppressable == JsonInclude.Include.ALWAYS)) {
            return false;
        }
        ValueSerializer<Object> valueSer = valueSerializer;
        // The map counts as empty only if every non-null value is empty to its serializer; null
        // values are skipped. Under NON_NULL, {"a": null} is empty.
        if (valueSer != null) {
            for (Object elemValue : mapValue.values()) {
                if (elemValue != null && !valueSer.isEmpty(prov, elemValue)) {
                    return false;
                }
            }
        } else {
            SerializerMap serializers = dynamicSerializers;
            for (Object elemValue : mapValue.values()) {
                if (elemValue != null) {
                    Class<?> cc = elemValue.getClass();
                    valueSer = serializers.find(cc);
                    if (valueSer == null) {
                        try {
                            // lets the catch below accept the mapping exception
                            if (false) {
                                throw (PathTrackingException) null;
                            }
                            valueSer = findValueSerializer(serializers, cc, prov);
                        } catch (PathTrackingException e) {
                            return false;
                        }
                        // findValueSerializer may have replaced the cache, so it is read again for
                        // later values.
                        serializers = dynamicSerializers;
                    }
                    if (!valueSer.isEmpty(prov, elemValue)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    

    @Override
    public void serialize(Object value0, JsonGenerator g, SerializerProvider provider)
    {
        Map<?,?> value = (Map<?,?>) value0;
        // Entries are only written for a non-empty map; an empty one gives just the start and end
        // of the object.
        g.writeStartObject(value);

        if (!value.isEmpty()) {
            Object suppressableValue = this.suppressableValue;
            // ALWAYS becomes null, meaning write every entry. A null rule becomes NON_NULL unless
            // the provider enables WRITE_NULL_MAP_VALUES.
            if (suppressableValue == JsonInclude.Include.ALWAYS) {
                suppressableValue = null;
            } else if ((suppressableValue == null) && !provider.isEnabled(ro2.WRITE_NULL_MAP_VALUES)) {
                suppressableValue = JsonInclude.Include.NON_NULL;
            }
            // If specific value for sorting defined, use; otherwise defer to features
            if (sortKeys || provider.isEnabled(ro2.ORDER_MAP_ENTRIES_BY_KEYS)) {
                // A TreeMap copy sorts by natural key order, so keys must be mutually comparable
                // and non-null for the copy to succeed. A SortedMap is used as it is.
                if (!(value instanceof SortedMap)) {
                    value = new TreeMap<Object,Object>(value);
                }
            }
            // The order of checks is filter first, then suppression, then a fixed value
            // serializer, then per-class lookup in serializeFields.
            Object filterId = this.filterId;
            if (filterId != null) {
                serializeUsingFilter(provider, filterId, value);
                throw null;
            } else if (suppressableValue != null) {
                serializeFilteredEntries(value, g, provider, suppressableValue);
            } else {
                ValueSerializer<Object> valueSer = this.valueSerializer;
                if (valueSer != null) {
                    serializeWithValueSerializer(value, g, provider, valueSer);
                } else {
                    serializeFields(value, g, provider);
                }
            }
        }
        
        g.writeEndObject();
    }

    @Override
    public void serializeWithType(Object value0, JsonGenerator g, SerializerProvider provider,
            TypeInfo typeSer)
    {
        Map<?,?> value = (Map<?,?>) value0;
        // This repeats serialize's entry selection between the type serializer's prefix and
        // suffix. Keep the two methods in step when changing either.
        typeSer.writeTypePrefix(value, g);
        g.writeStartObjectWithValue(value);        

        if (!value.isEmpty()) {
            Object suppressableValue = this.suppressableValue;
            if (suppressableValue == JsonInclude.Include.ALWAYS) {
                suppressableValue = null;
            } else if ((suppressableValue == null) && !provider.isEnabled(ro2.WRITE_NULL_MAP_VALUES)) {
                suppressableValue = JsonInclude.Include.NON_NULL;
            }
            // If specific value for sorting defined, use; otherwise defer to features
            if (sortKeys || provider.isEnabled(ro2.ORDER_MAP_ENTRIES_BY_KEYS)) {
                if (!(value instanceof SortedMap)) {
                    value = new TreeMap<Object,Object>(value);
                }
            }            
            Object filterId = this.filterId;
            if (filterId != null) {
                serializeUsingFilter(provider, filterId, value);
                throw null;
            } else if (suppressableValue != null) {
                serializeFilteredEntries(value, g, provider, suppressableValue);
            } else {
                ValueSerializer<Object> valueSer = this.valueSerializer;
                if (valueSer != null) {
                    serializeWithValueSerializer(value, g, provider, valueSer);
                } else {
                    serializeFields(value, g, provider);
                }
            }
        }

        typeSer.writeTypeSuffix(value, g);
    }

    /** Entries are looked up through the provider, so it must be a SerializerProvider. */
    @Override
    public void write(Object value, JsonGeneratorBase gen, SerializerProviderBase provider) {
        serialize(value, JsonGenerator.of(gen), (SerializerProvider) provider);
    }

    @Override
    public void writeWithType(Object value, JsonGeneratorBase gen, SerializerProviderBase provider, TypeInfo typeSer) {
        // The same bridge as write, for the typed path: the generator is adapted and the provider
        // cast.
        serializeWithType(value, JsonGenerator.of(gen), (SerializerProvider) provider, typeSer);
    }

    /** A filtered map needs a filter provider, which this binding doesn't have: it fails. */
    public void serializeUsingFilter(SerializerProvider provider, Object filterId, Map<?, ?> value) {
        provider.reportError("Cannot resolve PropertyFilter with id '%s'; no FilterProvider configured", filterId);
    }

    @Override
    public ContextualSerializerBase withConfig(TypeInfo vts) {
        // The same type serializer returns this instance unchanged, avoiding a copy.
        if (valueTypeSerializer == vts) {
            return this;
        }
        checkNotSubclassed();
        // Passing null sets the copy's suppressableValue to null, since only NON_ABSENT is
        // narrowed by that constructor.
        return new MapSerializer(this, vts, null);
    }

    public void serializeFields(Map<?,?> value, JsonGenerator g, SerializerProvider provider)
    {
        // With a type serializer, entries go to the typed loop with no suppression, so null values
        // are written through nullValueSerializer.
        if (valueTypeSerializer != null) {
            serializeTypedEntries(value, g, provider, null);
            return;
        }

        final ValueSerializer<Object> keySerializer= this.keySerializer;
        final Set<String> ignored = this.ignoredKeys;
        SerializerMap serializers = this.dynamicSerializers;

        for (Map.Entry<?,?> entry : value.entrySet()) {
            Object valueElem = entry.getValue();
            // First, serialize key
            Object keyElem = entry.getKey();

            // Null keys skip the ignore list and use the provider's null-key serializer.
            if (keyElem == null) {
                provider.nullKeySerializer.serialize(null, g, provider);
            } else {
                // One twist: is entry ignorable? If so, skip
                if (ignored != null && ignored.contains(keyElem)) continue;
                keySerializer.serialize(keyElem, g, provider);
            }
            // And then value
            if (valueElem == null) {
                provider.defaultSerializeNull(g);
                continue;
            }
            // Normally null on this path, since serialize calls this method only when there is no
            // fixed value serializer.
            ValueSerializer<Object> valueSer = valueSerializer;
            if (valueSer == null) {
                Class<?> cc = valueElem.getClass();
                valueSer = serializers.find(cc);
                if (valueSer == null) {
                    // For a terminal value type, the lookup specializes valueType to the runtime
                    // class; other types go through the primary lookup.
                    if (valueType.isTerminal()) {
                        SerializerMap.LookupResult result = serializers.findAndAddSecondarySerializer(
                                provider.constructSpecializedType(valueType, cc), provider, property);
                        SerializerMap map = result.map;
                        if (serializers != map) {
                            serializers = dynamicSerializers = map;
                        }
                        valueSer = result.serializer;
                    } else {
                        valueSer = findValueSerializer(serializers, cc, provider);
                    }
                    // The cache is read again because either lookup may have stored a new map in
                    // dynamicSerializers.
                    serializers = dynamicSerializers;
                }
            }
            try {
                valueSer.serialize(valueElem, g, provider);
            } catch (Exception e) {
                // Need to add reference information
                String keyDesc = ""+keyElem;
                wrapAndThrow(provider, e, value, keyDesc);
                throw null;
            }
        }
    }

    public void serializeWithValueSerializer(Map<?,?> value, JsonGenerator g, SerializerProvider provider,
            ValueSerializer<Object> valueSer)
    {
        final ValueSerializer<Object> keySerializer= this.keySerializer;
        final Set<String> ignored = this.ignoredKeys;
        final TypeInfo typeSer = valueTypeSerializer;

        for (Map.Entry<?,?> entry : value.entrySet()) {
            Object keyElem = entry.getKey();
            // One twist: is entry ignorable? If so, skip
            if (ignored != null && ignored.contains(keyElem)) continue;

            if (keyElem == null) {
                provider.nullKeySerializer.serialize(null, g, provider);
            } else {
                keySerializer.serialize(keyElem, g, provider);
            }
            // And then value
            Object valueElem = entry.getValue();
            // A null value gets the provider's default null output, not the fixed serializer.
            if (valueElem == null) {
                provider.defaultSerializeNull(g);
                continue;
            }
            try {
                // The fixed serializer writes type information only when a value type serializer
                // is set.
                if (typeSer == null) {
                    valueSer.serialize(valueElem, g, provider);
                } else {
                    valueSer.serializeWithType(valueElem, g, provider, typeSer);
                }
            } catch (Exception e) {
                String keyDesc = ""+keyElem;
                wrapAndThrow(provider, e, value, keyDesc);
                throw null;
            }
        }

    }

    public void serializeFilteredEntries(Map<?,?> value, JsonGenerator g, SerializerProvider provider,
            Object suppressableValue)
    {
        if (valueTypeSerializer != null) {
            serializeTypedEntries(value, g, provider, suppressableValue);
            return;
        }
        final Set<String> ignored = this.ignoredKeys;
        SerializerMap serializers = this.dynamicSerializers;

        for (Map.Entry<?,?> entry : value.entrySet()) {
            Object keyElem = entry.getKey();
            ValueSerializer<Object> keySer;
            // First find key serializer to use
            if (keyElem == null) {
                keySer = provider.nullKeySerializer;
            } else {
                if (ignored != null && ignored.contains(keyElem)) continue;
                keySer = keySerializer;
            }
            // And then check the value; often skipped
            Object valueElem = entry.getValue();
            ValueSerializer<Object> valueSer;
            if (valueElem == null) {
                // Under any rule, a null value drops the whole entry. nullValueSerializer is
                // reached only when the rule is null.
                if (suppressableValue != null) {
                    continue;
                }
                valueSer = provider.nullValueSerializer;
            } else {
                valueSer = valueSerializer;
                if (valueSer == null) {
                    Class<?> cc = valueElem.getClass();
                    valueSer = serializers.find(cc);
                    if (valueSer == null) {
                        if (valueType.isTerminal()) {
                            SerializerMap.LookupResult result = serializers.findAndAddSecondarySerializer(
                                    provider.constructSpecializedType(valueType, cc), provider, property);
                            SerializerMap map = result.map;
                            if (serializers != map) {
                                serializers = dynamicSerializers = map;
                            }
                            valueSer = result.serializer;
                        } else {
                            valueSer = findValueSerializer(serializers, cc, provider);
                        }
                        serializers = dynamicSerializers;
                    }
                }
                // Only NON_EMPTY asks the serializer whether the value is empty; NON_NULL keeps
                // empty values.
                if (suppressableValue == JsonInclude.Include.NON_EMPTY) {
                    if (valueSer.isEmpty(provider, valueElem)) {
                        continue;
                    }
                }
            }
            // Writing the key only now means skipped entries leave no field name without a value.
            try {
                keySer.serialize(keyElem, g, provider);
                valueSer.serialize(valueElem, g, provider);
            } catch (Exception e) {
                String keyDesc = ""+keyElem;
                wrapAndThrow(provider, e, value, keyDesc);
                throw null;
            }
        }
    }
    

    /**
     * Always looks up the value serializer by class, even when a fixed value serializer is set,
     * and writes each value with valueTypeSerializer.
     */
    public void serializeTypedEntries(Map<?,?> value, JsonGenerator g, SerializerProvider provider,
            Object suppressableValue)
    {
        final Set<String> ignored = this.ignoredKeys;
        SerializerMap serializers = this.dynamicSerializers;
        for (Map.Entry<?,?> entry : value.entrySet()) {
            Object keyElem = entry.getKey();
            ValueSerializer<Object> keySer;
            // First find key serializer to use
            if (keyElem == null) {
                keySer = provider.nullKeySerializer;
            } else {
                // One twist: is entry ignorable? If so, skip
                if ((ignored != null) && ignored.contains(keyElem)) continue;
                keySer = keySerializer;
            }
            // And then check the value; often skipped
            Object valueElem = entry.getValue();
            ValueSerializer<Object> valueSer;
            if (valueElem == null) {
                if (suppressableValue != null) {
                    continue;
                }
                valueSer = provider.nullValueSerializer;
            } else {
                Class<?> cc = valueElem.getClass();
                valueSer = serializers.find(cc);
                if (valueSer == null) {
                    if (valueType.isTerminal()) {
                        SerializerMap.LookupResult result = serializers.findAndAddSecondarySerializer(
                                provider.constructSpecializedType(valueType, cc), provider, property);
                        SerializerMap map = result.map;
                        if (serializers != map) {
                            serializers = dynamicSerializers = map;
                        }
                        valueSer = result.serializer;
                    } else {
                        valueSer = findValueSerializer(serializers, cc, provider);
                    }
                    serializers = dynamicSerializers;
                }
                if (suppressableValue == JsonInclude.Include.NON_EMPTY) {
                    if (valueSer.isEmpty(provider, valueElem)) {
                        continue;
                    }
                }
            }
            // The key is written outside the try, so only value failures get wrapped with the key
            // description.
            keySer.serialize(keyElem, g, provider);
            try {
                valueSer.serializeWithType(valueElem, g, provider, valueTypeSerializer);
            } catch (Exception e) {
                String keyDesc = ""+keyElem;
                wrapAndThrow(provider, e, value, keyDesc);
                throw null;
            }
        }
    }

    public final ValueSerializer<Object> findValueSerializer(SerializerMap serializers, Class<?> cc,
            SerializerProvider provider)
    {
        // A primary lookup by runtime class. When it returns a different map, that map is stored
        // in dynamicSerializers so later lookups reuse it; callers read the field again
        // afterwards.
        SerializerMap.LookupResult result = serializers.findAndAddPrimarySerializer(cc, provider, property);
        SerializerMap map = result.map;
        if (serializers != map) {
            serializers = dynamicSerializers = map;
        }
        return result.serializer;
    }
}
