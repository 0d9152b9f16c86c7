/*
 * Reads and writes 32-bit little-endian words and cuts 26-bit limbs from them, holding the
 * unsigned values in longs.
 */
package unnamed;

/** Little-endian helpers of the Poly1305 authenticator. */
public final class PolyUtils {
    /** The unsigned 32-bit little-endian value at idx. */
    public static long bytesToInt(byte[] in, int idx) {
        // The top byte is widened to long before shifting so that bit 31 does not sign-extend.
        // Bytes 01 00 00 80 give 0x80000001, a positive long.
        return (in[idx] & 0xff) | ((in[idx + 1] & 0xff) << 8) | ((in[idx + 2] & 0xff) << 16)
                | ((long) (in[idx + 3] & 0xff) << 24);
    }

    /** A 26-bit limb: the 32-bit value at idx shifted right by shift. */
    public static long bytesToLimb(byte[] in, int idx, int shift) {
        // Masking keeps the low 26 bits left after the shift; shift chooses where in the word the
        // limb starts.
        return (bytesToInt(in, idx) >> shift) & 0x3ffffff;
    }

    /** Writes the low 32 bits of num little-endian at idx. */
    public static void intToBytes(byte[] output, long num, int idx) {
        // Each step writes the low byte and shifts num right by 8; bits above 32 are ignored.
        for (int i = 0; i < 4; i++, num >>= 8) {
            output[idx + i] = (byte) (num & 0xff);
        }
    }
}
