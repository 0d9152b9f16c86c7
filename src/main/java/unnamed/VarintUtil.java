/*
 * Counts the bytes of DER tag and length fields without writing them.
 */
package unnamed;

/**
 * Sizes of the tag and length fields of DER encoded objects.
 */
public final class VarintUtil {
    private VarintUtil() {
    }

    /** Bytes of the length field: 1 up to 127, else 1 plus the bytes of the length. */
    public static int lengthSize(int length) {
        int size = 1;
        if (length > 127) {
            // 128 gives 2 and 256 gives 3.
            for (int value = length; value != 0; value >>>= 8) {
                size++;
            }
        }
        return size;
    }

    /** Bytes of the tag field: 1 below 31, else 1 plus 7 bits per byte of the tag number. */
    public static int tagLength(int tagNo) {
        int length = 1;
        if (tagNo >= 31) {
            // Tag 31 gives 2 and tag 200 gives 3, one extra byte per 7 bits.
            do {
                length++;
                tagNo >>>= 7;
            } while (tagNo != 0);
        }
        return length;
    }
}
