/*
 * Handles UTF-8 sizing and checking: utf8Length counts the bytes a CharSequence encodes to,
 * isValidUtf8 and decodeUtf8 delegate to one shared SafeUtf8Processor, and the packing helpers
 * fold an unfinished byte sequence into one int, or -1 when a byte is out of range.
 */
package unnamed;

public final class Utf8Utils {
    public static final TextCodec validator;

    static {
        validator = new SafeUtf8Processor();
    }

    public static boolean isValidUtf8(byte[] bytes, int offset, int limit) {
        return validator.encodeInt(0, bytes, offset, limit) == 0;
    }

    /**
     * Needs index >= 1, as the lead byte is bytes[index - 1]; limit - index, 0 to 2, counts the
     * bytes after it, and any other count throws AssertionError.
     */
    public static int partialCodePoint(byte[] bytes, int index, int limit) {
        int result;
        byte first = bytes[(index - 1)];
        switch (limit - index) {
            case 0:
                if (first > -12) {
                    result = -1;
                } else {
                    result = first;
                }
                return result;
            case 1:
                int second = bytes[index];
                if ((first > -12) || (second > -65)) {
                    result = -1;
                } else {
                    result = twoByteCodePoint(first, second);
                }
                return result;
            case 2:
                return threeByteCodePoint(first, bytes[index], bytes[(index + 1)]);
            default:
                throw new AssertionError();
        }
    }

    public static int singleByteCode(int first) {
        if (first <= -12) {
            return first;
        } else {
            return -1;
        }
    }

    public static int twoByteCodePoint(int first, int second) {
        if ((first > -12) || (second > -65)) {
            first = -1;
        } else {
            // Packs the bytes 8 bits apart with XOR, e.g. first -30 and second -128 give -30 ^
            // -32768 = 32994.
            first ^= second << 8;
        }
        return first;
    }

    public static int threeByteCodePoint(int first, int second, int third) {
        if ((first > -12) || ((second > -65) || (third > -65))) {
            first = -1;
        } else {
            first ^= ((second << 8) ^ (third << 16));
        }
        return first;
    }

    public static int utf8Length(CharSequence sequence) {
        int length = sequence.length();
        int extra = 0;
        int index = 0;
        // Skip the leading ASCII run, which encodes one byte per char.
        while ((index < length) && (sequence.charAt(index) < 128)) {
            index++;
        }
        // Starts from one byte per char and adds the extra bytes, e.g. "aé€": 3 chars, +1 for é
        // (233) and +2 for € (8364), giving 6.
        int utf8Length = length;
        while (index < length) {
            char current = sequence.charAt(index);
            if (current < 2048) {
                // (127 - c) >>> 31 is 1 exactly when c exceeds 127, counting a two-byte char's
                // second byte.
                utf8Length += (127 - current) >>> 31;
                index++;
                continue;
            }
            // Once a char of 2048 or more appears, this loop finishes the whole rest of the
            // sequence, so the outer loop breaks right after it.
            int totalLength = sequence.length();
            for (; index < totalLength; index++) {
                char next = sequence.charAt(index);
                if (next < 2048) {
                    extra += (127 - next) >>> 31;
                } else {
                    // Chars from 2048 up take three bytes; a valid surrogate pair counts 2 plus 2,
                    // four bytes, and an unpaired surrogate throws UnpairedSurrogateException.
                    extra += 2;
                    if (Character.MIN_SURROGATE <= next && next <= Character.MAX_SURROGATE) {
                        if (Character.codePointAt(sequence, index) < 65536) {
                            throw new UnpairedSurrogateException(index, totalLength);
                        }
                        index++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // An overflowing total wraps below length; the message adds 2^32 to show the real count.
        if (utf8Length < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    public static String decodeUtf8(byte[] bytes, int offset, int limit) throws MalformedInputException {
        return validator.decodeBytes(bytes, offset, limit);
    }
}
