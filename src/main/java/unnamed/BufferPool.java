/*
 * Hands out reusable byte and char arrays from four slots per kind, indexed by type. An obtain
 * call takes the cached array out of its slot when it is large enough, or allocates a new one.
 * Nothing here puts an array back into a slot.
 */
package unnamed;

public class BufferPool {
    public static final int[] BYTE_BUFFER_SIZES = new int[] {8000, 8000, 2000, 2000};
    public static final int[] CHAR_BUFFER_SIZES = new int[] {4000, 4000, 200, 200};

    public final byte[][] byteBuffers = new byte[4][];
    public final char[][] charBuffers = new char[4][];

    public final byte[] obtainByteBuffer(int type) {
        int reqSize = BYTE_BUFFER_SIZES[type];
        // A non-positive table size is clamped to zero, so the allocation below cannot get a
        // negative length.
        if (reqSize <= 0) {
            reqSize = 0;
        }
        byte[] result = byteBuffers[type];
        if (result != null && result.length >= reqSize) {
            // Clearing the slot gives the array to the caller, so the same array is not handed out
            // twice.
            byteBuffers[type] = null;
        } else {
            result = new byte[reqSize];
        }
        return result;
    }

    public char[] obtainCharBuffer(int type, int reqSize) {
        // The request is raised to the slot minimum; e.g. type 2 with reqSize 50 allocates 200
        // chars.
        if (reqSize < CHAR_BUFFER_SIZES[type]) {
            reqSize = CHAR_BUFFER_SIZES[type];
        }
        char[] result = charBuffers[type];
        if (result != null && result.length >= reqSize) {
            charBuffers[type] = null;
        } else {
            result = new char[reqSize];
        }
        return result;
    }
}
