/*
 * Holds the MD5 chaining state and runs the compression function on one 64-byte block at a time.
 * transform mixes the block into stateA to stateD over 64 steps and adds the result back, then
 * mirrors the words into state. Blocks must be fed in message order, since each transform builds
 * on the previous one.
 */
package unnamed;

/**
 * MD5 running state: the four chaining words, the 16-word block being filled and the bit count
 * (for the word-based digest functions), and a byte buffer with its own count (for the one-shot
 * digest of ByteUtil2.md5).
 */
public class Md5State {
    private static final int[] SHIFTS = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};
    private static final int[] K = new int[64];

    static {
        for (int i = 0; i < 64; i++) {
            // These are the MD5 constants floor(|sin(i + 1)| * 2^32); going through long keeps
            // values above Integer.MAX_VALUE as their low 32 bits, where a direct int cast would
            // clamp them.
            K[i] = (int) (long) Math.floor(Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    public int stateA = 0x67452301;
    public int stateB = 0xefcdab89;
    public int stateC = 0x98badcfe;
    public int stateD = 0x10325476;
    public final int[] block = new int[16];
    public int lengthLow;
    public int lengthHigh;
    public int used;

    public final byte[] buffer = new byte[64];
    public int bufferPos;
    public long byteCount;
    /** The chaining words A, B, C, D, refreshed by transform. */
    public final int[] state = {stateA, stateB, stateC, stateD};

    /** Transforms the 64 bytes at offset (words little-endian) into the state. */
    public void transform(byte[] data, int offset) {
        for (int i = 0; i < 16; i++) {
            int p = offset + i * 4;
            block[i] = (data[p] & 0xff) | (data[p + 1] & 0xff) << 8 | (data[p + 2] & 0xff) << 16 | (data[p + 3] & 0xff) << 24;
        }
        int a = stateA, b = stateB, c = stateC, d = stateD;
        for (int i = 0; i < 64; i++) {
            int f, g;
            if (i < 16) {
                f = (b & c) | (~b & d);
                g = i;
            } else if (i < 32) {
                f = (d & b) | (~d & c);
                g = (5 * i + 1) & 15;
            } else if (i < 48) {
                f = b ^ c ^ d;
                g = (3 * i + 5) & 15;
            } else {
                f = c ^ (b | ~d);
                g = (7 * i) & 15;
            }
            int t = d;
            d = c;
            c = b;
            // The shift comes from the round (i >> 4) and the step within a group of four (i & 3):
            // i = 17 uses SHIFTS[5] = 9 and message word (5 * 17 + 1) & 15 = 6.
            b = b + Integer.rotateLeft(a + f + K[i] + block[g], SHIFTS[(i >> 4) * 4 + (i & 3)]);
            a = t;
        }
        stateA += a;
        stateB += b;
        stateC += c;
        stateD += d;
        // Updated along with the four fields after every block, so state can be read directly as
        // the digest words.
        state[0] = stateA;
        state[1] = stateB;
        state[2] = stateC;
        state[3] = stateD;
    }
}
