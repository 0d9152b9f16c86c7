/*
 * Records serializer output as tokens instead of text: each overridden write method appends one
 * token kind and its value to a chain of fixed-size segments starting at first. Because the base
 * out is null, every writing method of the generator chain is overridden here, and
 * JsonGenerator.of returns this same object, so nothing reaches jackson. Object and type ids are
 * staged in objectId, typeId and hasNativeId before a write and attach to the next appended token
 * only, then clear. Readers walk first through next, reading type, value and ids per index.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * A generator that keeps the tokens written to it (jackson's TokenBuffer), in segments of 16, with
 * their values; TokenBufferSerializer replays them into another generator.
 */
public class JsonGeneratorImpl extends JsonGenerator {
    /** 16 tokens and their values; the object and type ids of a token, when the buffer keeps native ids. */
    public static final class Segment {
        public final JsonToken[] types = new JsonToken[16];
        public final Object[] values = new Object[16];
        /** Object id of token i under key 2i, type id under 2i + 1 (null: no token of this segment has ids). */
        public TreeMap<Integer, Object> nativeIds;
        public Segment next;

        public JsonToken type(int index) {
            return types[index];
        }

        public Object findObjectId(int index) {
            return nativeIds == null ? null : nativeIds.get(index + index);
        }

        public Object findTypeId(int index) {
            return nativeIds == null ? null : nativeIds.get(index + index + 1);
        }
    }

    public final Segment first = new Segment();
    /**
     * last is where appends go, and appendAt is the next free index in it, from 0 up to 16.
     */
    private Segment last = first;
    private int appendAt;
    /** Whether some token carries an object or type id. */
    public boolean hasNativeIds;
    /** The ids the next token is written with (hasNativeId: they are set). */
    public Object objectId;
    public Object typeId;
    public boolean hasNativeId;

    public JsonGeneratorImpl() {
        super(null);
    }

    /** Adds token, with the ids set for it. */
    public void appendToken(JsonToken token) {
        appendTokenValue(token, null);
    }

    /** Adds token with its value. */
    public void appendTokenValue(JsonToken token, Object value) {
        // A full segment starts a new one linked from the old; for example the 17th token lands at
        // index 0 of the second segment.
        if (appendAt == 16) {
            last.next = new Segment();
            last = last.next;
            appendAt = 0;
        }
        last.types[appendAt] = token;
        last.values[appendAt] = value;
        // With hasNativeId set, the map is made even when both ids are null, and hasNativeIds
        // still turns true; clearing the staged ids afterwards keeps them from tagging later
        // tokens. A token at index 3 stores its object id under key 6 and its type id under 7.
        if (hasNativeId) {
            if (last.nativeIds == null) {
                last.nativeIds = new TreeMap<>();
            }
            if (objectId != null) {
                last.nativeIds.put(appendAt + appendAt, objectId);
            }
            if (typeId != null) {
                last.nativeIds.put(appendAt + appendAt + 1, typeId);
            }
            hasNativeIds = true;
            objectId = null;
            typeId = null;
            hasNativeId = false;
        }
        appendAt++;
    }

    @Override
    public void z() {
        appendToken(JsonToken.START_ARRAY);
    }

    @Override
    public void h() {
        appendToken(JsonToken.END_ARRAY);
    }

    @Override
    public void A() {
        appendToken(JsonToken.START_OBJECT);
    }

    @Override
    public void D(Object value) {
        // The Java value is not kept; only a bare object start is recorded.
        appendToken(JsonToken.START_OBJECT);
    }

    @Override
    public void i() {
        appendToken(JsonToken.END_OBJECT);
    }

    @Override
    public void k(String name) {
        appendTokenValue(JsonToken.FIELD_NAME, name);
    }

    @Override
    public void writeFieldName(ValueHolder3 name) {
        // The holder itself is stored as the field name's value, not its string.
        appendTokenValue(JsonToken.FIELD_NAME, name);
    }

    @Override
    public void J(String name, String value) {
        // Stored as two tokens, a field name then a string, or a null token when value is null.
        k(name);
        F(value);
    }

    @Override
    public void writeObject(Object value) {
        // A null value becomes a null token rather than an embedded object holding null.
        if (value == null) {
            writeNull();
        } else {
            appendTokenValue(JsonToken.VALUE_EMBEDDED_OBJECT, value);
        }
    }

    @Override
    public void writeRaw(String text) {
        // Raw text is kept wrapped in a RawValue as an embedded object, not as a string token.
        appendTokenValue(JsonToken.VALUE_EMBEDDED_OBJECT, new RawValue(text));
    }

    @Override
    public void writeNull() {
        appendToken(JsonToken.VALUE_NULL);
    }

    @Override
    public void g(boolean value) {
        appendToken(value ? JsonToken.VALUE_TRUE : JsonToken.VALUE_FALSE);
    }

    @Override
    public void F(String text) {
        if (text == null) {
            writeNull();
        } else {
            appendTokenValue(JsonToken.VALUE_STRING, text);
        }
    }

    @Override
    public void H(char[] text, int offset, int length) {
        F(new String(text, offset, length));
    }

    @Override
    public void n(int value) {
        appendTokenValue(JsonToken.VALUE_NUMBER_INT, value);
    }

    @Override
    public void r(long value) {
        appendTokenValue(JsonToken.VALUE_NUMBER_INT, value);
    }

    @Override
    public void v(short value) {
        appendTokenValue(JsonToken.VALUE_NUMBER_INT, value);
    }

    @Override
    public void writeNumber(BigInteger value) {
        // A null number gives a VALUE_NULL token, with null stored as its value.
        appendTokenValue(value == null ? JsonToken.VALUE_NULL : JsonToken.VALUE_NUMBER_INT, value);
    }

    @Override
    public void l(double value) {
        appendTokenValue(JsonToken.VALUE_NUMBER_FLOAT, value);
    }

    @Override
    public void m(float value) {
        appendTokenValue(JsonToken.VALUE_NUMBER_FLOAT, value);
    }

    @Override
    public void writeNumber(BigDecimal value) {
        appendTokenValue(value == null ? JsonToken.VALUE_NULL : JsonToken.VALUE_NUMBER_FLOAT, value);
    }

    /** Binary data is kept as a copy of its bytes, an embedded object. */
    @Override
    public void writeBinary(byte[] data, int offset, int length) {
        // The copy detaches the stored bytes from the caller's array, so later changes to that
        // array don't alter the buffer.
        writeObject(Arrays.copyOfRange(data, offset, offset + length));
    }

    @Override
    public void writeBinary(com.fasterxml.jackson.core.Base64Variant variant, byte[] data, int offset, int length) {
        // The variant is dropped; only the bytes are kept.
        writeBinary(data, offset, length);
    }

    /** The buffer keeps no current value. */
    @Override
    public void d(Object value) {
    }
}
