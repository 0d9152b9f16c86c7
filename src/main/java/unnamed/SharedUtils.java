/*
 * Static helpers that build new arrays and leave their inputs unchanged.
 */
package unnamed;

/** Small helpers: null checks and the byte operations of AES-CMAC. */
public final class SharedUtils {
    /**
     * Returns the value, so the check can wrap an expression inline.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Multiplies a 16-byte block by x in GF(2^128) (the CMAC subkey step). */
    public static byte[] dbl(byte[] block) {
        byte[] result = new byte[16];
        for (int i = 0; i < 15; i++) {
            // Each byte shifts left and takes in the top bit of the next byte, so the whole block
            // shifts left one bit as a big-endian 128-bit number.
            result[i] = (byte) ((block[i] << 1) ^ ((block[i + 1] & 0xff) >>> 7));
        }
        // The bit shifted out of byte 0 is folded back as 0x87 in the last byte. For example, 80
        // 00 … 00 doubles to 00 … 00 87.
        result[15] = (byte) ((block[15] << 1) ^ ((block[0] & 0x80) != 0 ? 0x87 : 0));
        return result;
    }

    public static byte[] xor(byte[] x, byte[] y) {
        // Uses x's length, so y must be at least that long.
        return xorRange(x, 0, y, 0, x.length);
    }

    /** len bytes of x from offsetX xor-ed with len bytes of y from offsetY. */
    public static byte[] xorRange(byte[] x, int offsetX, byte[] y, int offsetY, int len) {
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (x[offsetX + i] ^ y[offsetY + i]);
        }
        return result;
    }
}
