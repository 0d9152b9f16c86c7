/*
 * Helpers for protobuf-style messages. One method merges a message into a copy of another of the
 * same type; others hash byte arrays, longs and booleans, check for null, and decode UTF-8 bytes.
 * The static block sets up a shared empty byte array and the UTF-8 charset.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtil {

    /**
     * Turns obj1 into a builder, merges obj2 into it, and returns buildPartial(), which skips any
     * check that required fields are set. obj2 must be an instance of the builder's
     * default-instance class, or IllegalArgumentException is thrown.
     */
    public static Object mergeFrom2(Object obj1, Object obj2) {
        MessageBuilderApi builder = ((MessageLite2) obj1).toBuilder();
        MessageLite2 message = (MessageLite2) obj2;
        AbstractMessageBuilder abstractBuilder = (AbstractMessageBuilder) builder;
        if (abstractBuilder != null) {
            GeneratedMessage.GeneratedBuilder messageBuilder = (GeneratedMessage.GeneratedBuilder) abstractBuilder;
            if (messageBuilder.defaultInstance.getClass().isInstance(message)) {
                messageBuilder.mergeFrom((GeneratedMessage) (BaseMessage) message);
                return messageBuilder.buildPartial();
            }
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        // throw null raises a NullPointerException with no message.
        throw null;
    }

    public static final byte[] emptyBytes;
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    static {
        Charset.forName("ISO-8859-1");
        // A single zero-length array, shared through emptyBytes.
        byte[] bytes = new byte[0];
        emptyBytes = bytes;
        ByteBuffer.wrap(bytes);
        // validate the empty buffer as a readable input
        int length = bytes.length;
        try {
            if (length < 0) {
                throw MalformedInputException.negativeSize();
            }
            if (length > Integer.MAX_VALUE) {
                throw MalformedInputException.sizeLimitExceeded();
            }
        } catch (MalformedInputException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The hash is seeded with the array length. For {1, 2}: start at 2, then 2*31+1 = 63, then
     * 63*31+2 = 1955. An empty array hashes to 0, which is mapped to 1, so the result is never 0.
     */
    public static int hashBytes(byte[] bytes) {
        int length = bytes.length;
        int updateHash = updateHash(length, bytes, 0, length);
        if (updateHash == 0) {
            return 1;
        }
        return updateHash;
    }

    /**
     * Bytes are signed, so 0xFF adds -1. The int multiplication wraps on overflow without error.
     */
    public static int updateHash(int hash, byte[] bytes, int offset, int length) {
        int end = offset + length;
        for (int index = offset; index < 0 + end; index++)
            hash = (hash * 31) + bytes[index];
        return hash;
    }

    public static int hashLong(long value) {
        // XORs the high 32 bits into the low 32 bits, the same result as Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value) {
        // The same values Boolean.hashCode uses.
        return value ? 1231 : 1237;
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            // Null raises a NullPointerException with no message; checkNotNullMessage below sets
            // one.
            throw null;
        } else {
            return obj;
        }
    }

    public static <T> T checkNotNullMessage(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        } else {
            return obj;
        }
    }

    public static String bytesToString(byte[] bytes) {
        // The String constructor that takes a Charset replaces malformed UTF-8 sequences with the
        // replacement character instead of throwing.
        return new String(bytes, utf8Charset);
    }
}
