/*
 * Implements the ChaCha20 stream cipher over a 32-byte key that the constructor stores as eight
 * little-endian words. encrypt draws a random nonce and writes it ahead of the ciphertext, then
 * hands off to process. process XORs the input with successive 64-byte blocks from keyBlock, one
 * counter value per block. Each block is built from the subclass's createInitialState, mixed by 20
 * rounds, and then added back to the unmixed state. Because XOR is its own inverse, process both
 * encrypts and decrypts.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/**
 * ChaCha20 stream cipher core (RFC 8439): a 256-bit key, a block counter that starts at
 * initialCounter, and a nonce whose size and state layout the subclass defines.
 */
public abstract class ChaCha20Base {
    public static final int BLOCK_SIZE_IN_BYTES = 64;
    public static final int KEY_SIZE_IN_BYTES = 32;
    /** "expand 32-byte k" as four little-endian words. */
    public static final int[] SIGMA = toIntArray(new byte[]{
            'e', 'x', 'p', 'a', 'n', 'd', ' ', '3', '2', '-', 'b', 'y', 't', 'e', ' ', 'k'});

    public final int[] key;
    public final int initialCounter;

    public ChaCha20Base(byte[] key, int initialCounter) throws InvalidKeyException {
        // A 32-byte key becomes exactly eight words in toIntArray, and any other length is
        // rejected.
        if (key.length != KEY_SIZE_IN_BYTES) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = toIntArray(key);
        this.initialCounter = initialCounter;
    }

    public abstract int[] createInitialState(int[] nonce, int counter);

    public abstract int getNonceSize();

    /** Writes a fresh random nonce, then the plaintext xor-ed with the key stream, to output. */
    public void encrypt(ByteBuffer output, byte[] plaintext) throws GeneralSecurityException {
        // The output must hold the nonce plus the ciphertext. For example, with a 12-byte nonce
        // and 100 bytes of plaintext it needs 112 bytes remaining.
        if (output.remaining() - getNonceSize() < plaintext.length) {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        }
        byte[] nonce = SecureRandomUtil.randomBytes(getNonceSize());
        output.put(nonce);
        // The ciphertext follows the nonce in output and has the same length as the plaintext.
        process(nonce, output, ByteBuffer.wrap(plaintext));
    }

    public void process(byte[] nonce, ByteBuffer output, ByteBuffer input) throws GeneralSecurityException {
        if (nonce.length != getNonceSize()) {
            throw new GeneralSecurityException("The nonce length (in bytes) must be " + getNonceSize());
        }
        int length = input.remaining();
        // Counts one block more than the full blocks. 100 bytes give 2 blocks, using 64 bytes and
        // then 100 % 64 = 36. An exact multiple of 64 ends with a key block that is computed but
        // used for zero bytes.
        int numBlocks = length / BLOCK_SIZE_IN_BYTES + 1;
        for (int i = 0; i < numBlocks; i++) {
            // The first block uses initialCounter, and each following block increments it by one.
            ByteBuffer keyStream = keyBlock(nonce, i + initialCounter);
            int n = i == numBlocks - 1 ? length % BLOCK_SIZE_IN_BYTES : BLOCK_SIZE_IN_BYTES;
            for (int j = 0; j < n; j++) {
                // Relative get and put advance both buffers' positions, so the caller's buffers
                // end just past the processed bytes.
                output.put((byte) (input.get() ^ keyStream.get()));
            }
        }
    }

    /** One 64-byte key stream block for the nonce and counter, little-endian, positioned at 0. */
    public ByteBuffer keyBlock(byte[] nonce, int counter) {
        int[] state = createInitialState(toIntArray(nonce), counter);
        // Mixes a copy and then adds the original words back in. Java int addition wraps modulo
        // 2^32, which is the word arithmetic the cipher uses.
        int[] working = state.clone();
        mix(working);
        for (int i = 0; i < state.length; i++) {
            state[i] += working[i];
        }
        ByteBuffer out = ByteBuffer.allocate(BLOCK_SIZE_IN_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        // The int view writes through to out without moving out's position, so the returned buffer
        // reads from byte 0. The state must have at least 16 words.
        out.asIntBuffer().put(state, 0, 16);
        return out;
    }

    /** Puts the constants in words 0-3 and the eight key words in words 4-11. */
    public static void expand(int[] state, int[] key) {
        // Fills words 0 to 11 only, leaving words 12 to 15 for the counter and nonce that
        // createInitialState places.
        System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
        System.arraycopy(key, 0, state, SIGMA.length, 8);
    }

    /** The 20 ChaCha rounds (10 column + diagonal double rounds) in place. */
    public static void mix(int[] state) {
        // Each pass runs four column quarter rounds and then four diagonal ones, and ten passes
        // make the 20 rounds.
        for (int i = 0; i < 10; i++) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    public static void quarterRound(int[] x, int a, int b, int c, int d) {
        // Uses add, XOR and rotate with rotation amounts 16, 12, 8 and 7. Additions wrap as 32-bit
        // ints.
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }

    public static int[] toIntArray(byte[] input) {
        // Reads whole 4-byte little-endian words, and trailing bytes beyond a multiple of 4 are
        // dropped. A 12-byte nonce gives 3 words.
        IntBuffer in = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] ret = new int[in.remaining()];
        in.get(ret);
        return ret;
    }
}
