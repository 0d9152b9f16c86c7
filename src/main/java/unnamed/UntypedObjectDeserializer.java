/*
 * Turns JSON content into plain Java values. Objects become insertion-ordered LinkedHashMaps,
 * arrays become ArrayLists (or Object[] when USE_JAVA_ARRAY_FOR_JSON_ARRAY is on), and scalars
 * become String, Number, Boolean or null. resolve looks up deserializers for List, Map, String and
 * Number and keeps only those that nullIfUnnecessary does not drop. createContextual returns the
 * shared VanillaObjectDeserializer when all four are null. Otherwise deserialize passes each kind
 * of token to its kept deserializer, or builds the value itself and recurses for nested values.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RuntimeTypeAnnotation
public class UntypedObjectDeserializer
        extends hs2<Object>
        implements ResolvableDeserializer, ContextualDeserializer
{
    /**
     * Returned for every empty JSON array when Java arrays are requested, so all such results are
     * this one zero-length instance.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * Declared container types. When one is null, resolve builds List<Object> or
     * Map<String,Object> itself and drops a default deserializer; when one is set, the
     * deserializer found for it is kept as it is.
     */
    public JavaType listType;
    public JavaType mapType;
    /**
     * Each of these four stays null unless resolve kept a non-default deserializer; a null here
     * makes deserialize build that kind of value itself.
     */
    public ReferenceContext<Object> stringDeserializer;
    public ReferenceContext<Object> numberDeserializer;
    public ReferenceContext<Object> mapDeserializer;
    public ReferenceContext<Object> listDeserializer;

    /**
     * Either argument may be null, and resolve then falls back to the generic List or Map type.
     */
    public UntypedObjectDeserializer(JavaType javaType, JavaType javaType2)
    {
        super(Object.class);
        listType = javaType;
        mapType = javaType2;
    }

    @Deprecated
    public UntypedObjectDeserializer()
    {
        this(null, null);
    }

    /**
     * All four lookups run before the contextualization pass, because that pass reads and
     * overwrites the same four fields.
     */
    @Override
    public void resolve(DeserializationContext ctxt)
    {
        JavaType objectType = ctxt.constructType(Object.class);
        JavaType stringType = ctxt.constructType(String.class);
        tz2 cfg = ctxt.getTypeFactory();

        // With no declared list type, the generic List<Object> deserializer is looked up and
        // dropped if nullIfUnnecessary reports it; a declared type keeps whatever is found.
        if (listType == null) {
            CollectionType listType = cfg.constructCollectionType(List.class, objectType);
            listDeserializer = nullIfUnnecessary(ctxt.cache.findValueDeserializer(ctxt,
                    ctxt.factory, listType));
        } else {
            listDeserializer = findValueDeserializer(ctxt, listType);
        }
        if (mapType == null) {
            MapType mapType = cfg.constructMapType(Map.class, stringType, objectType);
            mapDeserializer = nullIfUnnecessary(ctxt.cache.findValueDeserializer(ctxt,
                    ctxt.factory, mapType));
        } else {
            mapDeserializer = findValueDeserializer(ctxt, mapType);
        }
        stringDeserializer = nullIfUnnecessary(findValueDeserializer(ctxt,
                stringType));
        // Number is built through the type factory with empty bindings, so the lookup is for the
        // raw Number type.
        numberDeserializer = nullIfUnnecessary(findValueDeserializer(ctxt,
                cfg.fromClass(null, Number.class,
                        tz2.EMPTY_BINDINGS)));

        // Contextualization uses no property and an unknown base type, since this deserializer is
        // not tied to one bean property.
        JavaType baseType = tz2.unknownType();
        mapDeserializer = (ReferenceContext<Object>) ctxt.handleSecondaryContextualization(mapDeserializer, null, baseType);
        listDeserializer = (ReferenceContext<Object>) ctxt.handleSecondaryContextualization(listDeserializer, null, baseType);
        stringDeserializer = (ReferenceContext<Object>) ctxt.handleSecondaryContextualization(stringDeserializer, null, baseType);
        numberDeserializer = (ReferenceContext<Object>) ctxt.handleSecondaryContextualization(numberDeserializer, null, baseType);
    }

    /**
     * Looks up a deserializer for valueType through the context's cache and factory. The two
     * branches in resolve that call the cache directly make the same lookup.
     */
    public ReferenceContext<Object> findValueDeserializer(DeserializationContext ctxt, JavaType valueType)
    {
        return ctxt.cache.findValueDeserializer(ctxt, ctxt.factory, valueType);
    }

    /**
     * Turns a deserializer that DeserializerUtils.isNullDeserializer reports into null, so the
     * fields hold only deserializers that change the output.
     */
    public ReferenceContext<Object> nullIfUnnecessary(ReferenceContext<Object> deser)
    {
        return DeserializerUtils.isNullDeserializer(deser) ? null : deser;
    }

    /**
     * Switching to VanillaObjectDeserializer.INSTANCE lets the common case skip the four delegate
     * checks on each token. Any non-null field keeps this instance, and the property argument is
     * not used.
     */
    @Override
    public ReferenceContext<?> createContextual(DeserializationContext ctxt, BeanProperty property)
    {
        if ((stringDeserializer == null)
                && (numberDeserializer == null)
                && (mapDeserializer == null)
                && (listDeserializer == null)
                && (UntypedObjectDeserializer.class == UntypedObjectDeserializer.class)) {
            return VanillaObjectDeserializer.INSTANCE;
        }
        return this;
    }

    @Override
    public Object deserialize(InputInstance p, DeserializationContext ctxt)
    {
        // Switches on the parser's current token id; ids that are not listed fall to
        // handleUnexpectedToken with Object.class.
        switch (p.currentTokenId()) {
            // The start-object, field-name and end-object ids share one branch, which finds the
            // first key from whichever token the parser is on.
            case 1:
            case 5:
            case 2:
            {
                if (mapDeserializer != null) {
                    return mapDeserializer.deserialize(p, ctxt);
                }

                String key1;
                JsonToken t = p.currentToken();
                if (t == JsonToken.START_OBJECT) {
                    // nextFieldName moves past the start token and returns null for an empty
                    // object, which leads to the empty-map return below.
                    key1 = p.nextFieldName();
                } else if (t == JsonToken.FIELD_NAME) {
                    key1 = p.getCurrentName();
                } else {
                    if (t != JsonToken.END_OBJECT) {
                        // Any other token in this branch is reported with valueClass rather than
                        // Object.class.
                        return ctxt.handleUnexpectedToken(valueClass, p);
                    }
                    key1 = null;
                }
                if (key1 == null) {
                    // An empty object still gets a new small map, not a shared instance.
                    return new LinkedHashMap(2);
                }
                // Moves from the key onto its value before recursing.
                p.nextToken();

                // Recurses on this same instance, so nested objects and arrays follow the same
                // rules, and nesting depth is bounded only by the call stack.
                Object value1 = deserialize(p, ctxt);
                String key2 = p.nextFieldName();
                // Objects with one or two entries get right-sized maps; three or more entries fall
                // through to a default-sized map.
                if (key2 == null) {
                    LinkedHashMap result3 = new LinkedHashMap(2);
                    result3.put(key1, value1);
                    return result3;
                }

                p.nextToken();
                Object value2 = deserialize(p, ctxt);
                String key3 = p.nextFieldName();
                if (key3 == null) {
                    LinkedHashMap result2 = new LinkedHashMap(4);
                    result2.put(key1, value1);
                    result2.put(key2, value2);
                    return result2;
                }

                // Example {"a":1,"b":2,"c":3}: a and b are already read, c enters the loop and 3
                // is stored, then nextFieldName returns null at the closing brace. A repeated key
                // overwrites its value but keeps the position of its first insertion.
                LinkedHashMap result = new LinkedHashMap();
                result.put(key1, value1);
                result.put(key2, value2);
                do {
                    p.nextToken();
                    Object value = deserialize(p, ctxt);
                    result.put(key3, value);
                } while ((key3 = p.nextFieldName()) != null);
                return result;
            }
            case 3:
            {
                // With this feature the result is an Object[], and listDeserializer is not
                // consulted even if one was kept.
                if (ctxt.isEnabled(DeserializationFeature.USE_JAVA_ARRAY_FOR_JSON_ARRAY)) {
                    // nextToken moves onto the first element; if the array ends at once, the
                    // shared empty array is returned.
                    if (p.nextToken() == JsonToken.END_ARRAY) {
                        return EMPTY_OBJECTS;
                    }
                    // Values are collected chunk by chunk in the context's pooled ObjectBuffer.
                    // When the current chunk is full, it is handed back through
                    // appendCompletedChunk and a fresh chunk starts at ptr 0.
                    ObjectBuffer buffer = ctxt.leaseObjectBuffer();
                    Object[] values = buffer.resetAndStart();
                    int ptr = 0;
                    do {
                        Object value = deserialize(p, ctxt);
                        if (ptr >= values.length) {
                            values = buffer.appendCompletedChunk(values);
                            ptr = 0;
                        }
                        values[(ptr++)] = value;
                    } while (p.nextToken() != JsonToken.END_ARRAY);
                    // The total is the entries in completed chunks plus ptr in the current chunk;
                    // copyTo joins them into an array of exactly that size.
                    int total = buffer.bufferedEntryCount + ptr;
                    Object[] array = new Object[total];
                    buffer.copyTo(array, total, values, ptr);
                    return array;
                }
                if (listDeserializer != null) {
                    return listDeserializer.deserialize(p, ctxt);
                }
                // The first two elements are read into locals, so arrays of up to two elements
                // never lease the buffer.
                if (p.nextToken() == JsonToken.END_ARRAY) {
                    return new ArrayList(2);
                }
                Object value1 = deserialize(p, ctxt);
                if (p.nextToken() == JsonToken.END_ARRAY) {
                    ArrayList list2 = new ArrayList(2);
                    list2.add(value1);
                    return list2;
                }
                Object value2 = deserialize(p, ctxt);
                if (p.nextToken() == JsonToken.END_ARRAY) {
                    ArrayList list3 = new ArrayList(2);
                    list3.add(value1);
                    list3.add(value2);
                    return list3;
                }
                // Three or more elements: the two already read go into slots 0 and 1, and the loop
                // continues at ptr 2. Example [1,2,3]: after 2 the next token is 3, not the end,
                // so the buffer holds 1 and 2, the loop adds 3 with totalSize 3, and the next
                // token ends the array.
                ObjectBuffer buffer = ctxt.leaseObjectBuffer();
                Object[] values = buffer.resetAndStart();
                values[0] = value1;
                values[1] = value2;
                int ptr = 2;
                // totalSize counts every element, so the ArrayList is created at its final
                // capacity before completeAndClearBuffer copies the buffered values into it.
                int totalSize = 2;
                do {
                    Object value = deserialize(p, ctxt);

                    totalSize++;
                    if (ptr >= values.length) {
                        values = buffer.appendCompletedChunk(values);
                        ptr = 0;
                    }
                    values[(ptr++)] = value;
                } while (p.nextToken() != JsonToken.END_ARRAY);
                ArrayList result = new ArrayList(totalSize);
                buffer.completeAndClearBuffer(values, ptr, result);
                return result;
            }
            case 6:
                // Strings come back from getText unless a non-default String deserializer was
                // kept.
                if (stringDeserializer != null) {
                    return stringDeserializer.deserialize(p, ctxt);
                }
                return p.getText();
            case 7:
                if (numberDeserializer != null) {
                    return numberDeserializer.deserialize(p, ctxt);
                }
                // For integral numbers, the inherited coerceIntegral runs when any of
                // INT_COERCION_FEATURES is enabled; otherwise the parser's own number type is
                // returned.
                if (ctxt.hasSomeOfFeatures(INT_COERCION_FEATURES)) {
                    return coerceIntegral(p, ctxt);
                }
                return p.getNumberValue();
            case 8:
                if (numberDeserializer != null) {
                    return numberDeserializer.deserialize(p, ctxt);
                }
                // Floating numbers come back as BigDecimal when USE_BIG_DECIMAL_FOR_FLOATS is on,
                // and as double otherwise.
                if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                    return p.getDecimalValue();
                }
                return p.getDoubleValue();
            // The true, false and null tokens map directly to Boolean.TRUE, Boolean.FALSE and
            // null. The embedded-object token returns the parser's embedded value as it is.
            case 9:
                return Boolean.TRUE;
            case 10:
                return Boolean.FALSE;
            case 11:
                return null;
            case 12:
                return p.getEmbeddedObject();
        }
        return ctxt.handleUnexpectedToken(Object.class, p);
    }

    @Override
    public Object deserializeWithType(InputInstance p, DeserializationContext ctxt, TypeDeserializer typeDeserializer)
    {
        // Object, array and field-name tokens go to the TypeDeserializer, so type information in
        // the input picks the class. Scalars are handled as in deserialize. The end-object id is
        // not listed here and so ends at handleUnexpectedToken.
        switch (p.currentTokenId()) {
            case 1:
            case 3:
            case 5:
                return typeDeserializer.deserializeTypedFromAny(p, ctxt);
            case 6:
                if (stringDeserializer != null) {
                    return stringDeserializer.deserialize(p, ctxt);
                }
                return p.getText();
            case 7:
                if (numberDeserializer != null) {
                    return numberDeserializer.deserialize(p, ctxt);
                }
                if (ctxt.hasSomeOfFeatures(INT_COERCION_FEATURES)) {
                    return coerceIntegral(p, ctxt);
                }
                return p.getNumberValue();
            case 8:
                if (numberDeserializer != null) {
                    return numberDeserializer.deserialize(p, ctxt);
                }
                if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                    return p.getDecimalValue();
                }
                return p.getDoubleValue();
            case 9:
                return Boolean.TRUE;
            case 10:
                return Boolean.FALSE;
            case 11:
                return null;
            case 12:
                return p.getEmbeddedObject();
        }
        return ctxt.handleUnexpectedToken(Object.class, p);
    }

    @Override
    public boolean isCachable()
    {
        // The instance keeps no per-call state: deserialize only reads its fields.
        return true;
    }

    /**
     * Used when no delegate deserializer was kept, so every token is built directly without
     * delegate checks.
     */
    @RuntimeTypeAnnotation
    public static class VanillaObjectDeserializer
            extends hs2<Object>
    {
        public static final VanillaObjectDeserializer INSTANCE = new VanillaObjectDeserializer();

        public VanillaObjectDeserializer()
        {
            super(Object.class);
        }

        @Override
        public Object deserialize(InputInstance p, DeserializationContext ctxt)
        {
            switch (p.currentTokenId()) {
                // For a non-empty object, control falls through into the field-name branch with
                // the parser now on the first key, so getText there reads that key.
                case 1:
                    if (p.nextToken() == JsonToken.END_OBJECT) {
                        return new LinkedHashMap(2);
                    }

                case 5:
                {
                    String key1 = p.getText();
                    p.nextToken();
                    Object value1 = deserialize(p, ctxt);
                    String key2 = p.nextFieldName();
                    if (key2 == null) {
                        LinkedHashMap result3 = new LinkedHashMap(2);
                        result3.put(key1, value1);
                        return result3;
                    }

                    p.nextToken();
                    Object value2 = deserialize(p, ctxt);
                    String key3 = p.nextFieldName();
                    if (key3 == null) {
                        LinkedHashMap result2 = new LinkedHashMap(4);
                        result2.put(key1, value1);
                        result2.put(key2, value2);
                        return result2;
                    }

                    LinkedHashMap result1 = new LinkedHashMap();
                    result1.put(key1, value1);
                    result1.put(key2, value2);
                    do {
                        p.nextToken();
                        Object value = deserialize(p, ctxt);
                        result1.put(key3, value);
                    } while ((key3 = p.nextFieldName()) != null);
                    return result1;
                }
                case 6:
                    return p.getText();
                // Reached only when the parser is already on an end-object token, which yields an
                // empty map.
                case 2:
                    return new LinkedHashMap(2);
                case 3:
                {
                    // Here the empty check comes before the feature check, so an empty array gives
                    // the shared EMPTY_OBJECTS or a new ArrayList, depending on the feature.
                    if (p.nextToken() == JsonToken.END_ARRAY) {
                        if (ctxt.isEnabled(DeserializationFeature.USE_JAVA_ARRAY_FOR_JSON_ARRAY)) {
                            return UntypedObjectDeserializer.EMPTY_OBJECTS;
                        }
                        return new ArrayList(2);
                    }
                    if (ctxt.isEnabled(DeserializationFeature.USE_JAVA_ARRAY_FOR_JSON_ARRAY)) {
                        ObjectBuffer buffer = ctxt.leaseObjectBuffer();
                        Object[] values = buffer.resetAndStart();
                        int ptr = 0;
                        do {
                            Object value = deserialize(p, ctxt);
                            if (ptr >= values.length) {
                                values = buffer.appendCompletedChunk(values);
                                ptr = 0;
                            }
                            values[(ptr++)] = value;
                        } while (p.nextToken() != JsonToken.END_ARRAY);
                        int total = buffer.bufferedEntryCount + ptr;
                        Object[] array = new Object[total];
                        buffer.copyTo(array, total, values, ptr);
                        return array;
                    }
                    Object value1 = deserialize(p, ctxt);
                    if (p.nextToken() == JsonToken.END_ARRAY) {
                        ArrayList list2 = new ArrayList(2);
                        list2.add(value1);
                        return list2;
                    }
                    Object value2 = deserialize(p, ctxt);
                    if (p.nextToken() == JsonToken.END_ARRAY) {
                        ArrayList list3 = new ArrayList(2);
                        list3.add(value1);
                        list3.add(value2);
                        return list3;
                    }
                    ObjectBuffer buffer = ctxt.leaseObjectBuffer();
                    Object[] values = buffer.resetAndStart();
                    values[0] = value1;
                    values[1] = value2;
                    int ptr = 2;
                    int totalSize = 2;
                    do {
                        Object value = deserialize(p, ctxt);

                        totalSize++;
                        if (ptr >= values.length) {
                            values = buffer.appendCompletedChunk(values);
                            ptr = 0;
                        }
                        values[(ptr++)] = value;
                    } while (p.nextToken() != JsonToken.END_ARRAY);
                    ArrayList result = new ArrayList(totalSize);
                    buffer.completeAndClearBuffer(values, ptr, result);
                    return result;
                }
                // Integral numbers use the inherited coerceIntegral when any of
                // INT_COERCION_FEATURES is on, and the parser's own number type otherwise.
                case 7:
                    if (ctxt.hasSomeOfFeatures(INT_COERCION_FEATURES)) {
                        return coerceIntegral(p, ctxt);
                    }
                    return p.getNumberValue();
                case 8:
                    if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                        return p.getDecimalValue();
                    }
                    return p.getDoubleValue();
                case 9:
                    return Boolean.TRUE;
                case 10:
                    return Boolean.FALSE;
                case 11:
                    return null;
                case 12:
                    return p.getEmbeddedObject();
            }
            return ctxt.handleUnexpectedToken(Object.class, p);
        }

        @Override
        public Object deserializeWithType(InputInstance p, DeserializationContext ctxt, TypeDeserializer typeDeserializer)
        {
            switch (p.currentTokenId()) {
                case 1:
                case 3:
                case 5:
                    return typeDeserializer.deserializeTypedFromAny(p, ctxt);
                case 6:
                    return p.getText();
                case 7:
                    // In this typed path only USE_BIG_INTEGER_FOR_INTS is checked, giving a
                    // BigInteger; the other coercion features are not applied here.
                    if (ctxt.isEnabled(DeserializationFeature.USE_BIG_INTEGER_FOR_INTS)) {
                        return p.getBigIntegerValue();
                    }
                    return p.getNumberValue();
                case 8:
                    if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                        return p.getDecimalValue();
                    }
                    return p.getDoubleValue();
                case 9:
                    return Boolean.TRUE;
                case 10:
                    return Boolean.FALSE;
                case 11:
                    return null;
                case 12:
                    return p.getEmbeddedObject();
            }
            return ctxt.handleUnexpectedToken(Object.class, p);
        }
    }
}
