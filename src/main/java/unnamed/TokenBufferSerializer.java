/*
 * Serializes a buffered token stream held by a JsonGeneratorImpl by replaying its tokens into
 * another generator. write and writeWithType both cast the value and delegate to writeSegments;
 * writeWithType wraps the replay in the type serializer's prefix and suffix. writeSegments walks
 * the buffer's linked segments of 16 tokens each, forwards native object and type ids when
 * present, and maps each token to the matching write call. Any throwable, checked or not, escapes
 * unchanged through sneakyThrow.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.math.BigDecimal;
import java.math.BigInteger;

@RuntimeTypeAnnotation
public class TokenBufferSerializer extends BaseSerializer {
    /**
     * Registered for values of class JsonGeneratorImpl; each value passed in is cast to it.
     */
    public TokenBufferSerializer() {
        super(JsonGeneratorImpl.class);
    }

    @Override
    public void write(Object value0, JsonGeneratorBase jgen, SerializerProviderBase provider) {
        final JsonGeneratorImpl jg = (JsonGeneratorImpl) value0;
        writeSegments(jg, JsonGenerator.of(jgen));
    }

    @Override
    public void writeWithType(Object value1, JsonGeneratorBase jgen, SerializerProviderBase provider, TypeInfo typeSer) {
        final JsonGeneratorImpl jg = (JsonGeneratorImpl) value1;
        // The prefix and suffix surround the replayed tokens, so the type information encloses the
        // whole buffered value.
        typeSer.writeTypePrefix(jg, jgen);
        writeSegments(jg, JsonGenerator.of(jgen));
        typeSer.writeTypeSuffix(jg, jgen);
    }

    public void writeSegments(JsonGeneratorImpl jg, JsonGenerator jgen) {
        // checked exceptions are rethrown without being declared
        try {
            JsonToken t;
            JsonGeneratorImpl.Segment firstSeg = jg.first;
            final boolean checkIds = jg.hasNativeIds;
            // Ids are looked up only when the buffer records native ids and this segment has an id
            // array; the flag is recomputed for every segment.
            boolean hasIds = (checkIds && (firstSeg.nativeIds != null));

            // ptr starts at -1 so the first pre-increment reads slot 0. At 16 the walk moves to
            // the next segment and restarts at 0. With 20 tokens it reads slots 0 to 15, then 0 to
            // 3, and stops when slot 4's type is null or no segment follows.
            for (int ptr = -1; ; ) {
                if (++ptr >= 16) {
                    firstSeg = firstSeg.next;
                    if (firstSeg == null) break;
                    hasIds = (checkIds && (firstSeg.nativeIds != null));
                    ptr = 0;
                }
                if ((t = firstSeg.type(ptr)) == null) break;
                // Ids are stored on the target generator before the token is written, which needs
                // the target to be a JsonGeneratorImpl.
                if (hasIds) {
                    Object id = firstSeg.findObjectId(ptr);
                    if (id != null) {
                        ((JsonGeneratorImpl) jgen).objectId = id;
                        ((JsonGeneratorImpl) jgen).hasNativeId = true;
                    }
                    id = firstSeg.findTypeId(ptr);
                    if (id != null) {
                        ((JsonGeneratorImpl) jgen).typeId = id;
                        ((JsonGeneratorImpl) jgen).hasNativeId = true;
                    }
                }
                // token types are matched by their ordinal
                switch (t.ordinal()) {
                    // Ordinals follow Jackson's JsonToken order: 1 start object, 2 end object, 3
                    // start array, 4 end array, 5 field name, 6 embedded object, 7 string, 8
                    // integer, 9 float, 10 true, 11 false, 12 null. 0, NOT_AVAILABLE, falls to the
                    // default and throws.
                    case 1:
                        jgen.writeStartObject();
                        break;
                    case 2:
                        jgen.writeEndObject();
                        break;
                    case 3:
                        jgen.writeStartArray();
                        break;
                    case 4:
                        jgen.writeEndArray();
                        break;

                    case 5:
                        // Field names may be held as ValueHolder3 or as a plain String.
                        Object o = firstSeg.values[ptr];
                        if (o instanceof ValueHolder3) {
                            jgen.writeFieldName((ValueHolder3) o);
                        } else { // just plain old String
                            jgen.writeFieldName((String) o);
                        }
                        break;

                    case 6:
                        o = firstSeg.values[ptr];
                        if (o instanceof RawValue) {
                            // A raw value wrapping a SerializableValue is written as an object;
                            // any other raw value writes itself.
                            RawValue raw = (RawValue) o;
                            Object value = raw.value;
                            if (value instanceof SerializableValue) {
                                jgen.writeObject(value);
                            } else {
                                raw.writeValue(jgen);
                            }
                        } else {
                            jgen.writeObject(o);
                        }
                        break;

                    case 7:
                        o = firstSeg.values[ptr];
                        // A ValueHolder3 string is appended as a token directly, which again needs
                        // a JsonGeneratorImpl target.
                        if (o instanceof ValueHolder3) {
                            ValueHolder3 text = (ValueHolder3) o;
                            JsonGeneratorImpl out = (JsonGeneratorImpl) jgen;
                            if (text == null) {
                                out.appendToken(JsonToken.VALUE_NULL);
                            } else {
                                out.appendTokenValue(JsonToken.VALUE_STRING, text);
                            }
                        } else {
                            jgen.writeString((String) o);
                        }
                        break;

                    case 8:
                        o = firstSeg.values[ptr];
                        // Integer, BigInteger, Long and Short keep their type; any other Number is
                        // written through intValue.
                        if (o instanceof Integer) {
                            jgen.writeNumber((Integer) o);
                        } else if (o instanceof BigInteger) {
                            jgen.writeNumber((BigInteger) o);
                        } else if (o instanceof Long) {
                            jgen.writeNumber((Long) o);
                        } else if (o instanceof Short) {
                            jgen.writeNumber((Short) o);
                        } else {
                            jgen.writeNumber(((Number) o).intValue());
                        }
                        break;

                    case 9:
                        o = firstSeg.values[ptr];
                        if (o instanceof Double) {
                            jgen.writeNumber((Double) o);
                        } else if (o instanceof BigDecimal) {
                            jgen.writeNumber((BigDecimal) o);
                        } else if (o instanceof Float) {
                            jgen.writeNumber((Float) o);
                        } else if (o == null) {
                            // A null float value becomes JSON null.
                            jgen.writeNull();
                        } else if (o instanceof String) {
                            // A String is appended unchanged as a float token, keeping its exact
                            // text; this needs a JsonGeneratorImpl target.
                            String str = (String) o;
                            ((JsonGeneratorImpl) jgen).appendTokenValue(JsonToken.VALUE_NUMBER_FLOAT, str);
                        } else {
                            // Any other type stops serialization with a GenerationException naming
                            // the class.
                            throw new GenerationException(String.format("Unrecognized value type for VALUE_NUMBER_FLOAT: %s, can not serialize",
                                    o.getClass().getName()), jgen);
                        }
                        break;

                    case 10:
                        jgen.writeBoolean(true);
                        break;
                    case 11:
                        jgen.writeBoolean(false);
                        break;
                    case 12:
                        jgen.writeNull();
                        break;

                    default:
                        throw new RuntimeException("Internal error: should never end up through this code path");
                }
            }
        } catch (Throwable thrown) {
            // Catches every throwable, runtime ones included, and rethrows it as is.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so the throwable is thrown unchanged and the compiler
     * does not require checked exceptions to be declared. The RuntimeException return type only
     * lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
