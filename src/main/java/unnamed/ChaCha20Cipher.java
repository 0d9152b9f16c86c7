/*
 * ChaCha20 variant with 96-bit (12-byte) nonces, building each block's initial state from the key,
 * a 32-bit counter and the nonce.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class ChaCha20Cipher extends ChaCha20Base {
    public ChaCha20Cipher(byte[] secret, int blockCounter) throws InvalidKeyException {
        super(secret, blockCounter);
    }

    @Override
    public final int[] createInitialState(int[] nonce , int counter) {
        if (nonce.length != 3) {
            // Nonce length is counted in ints, so a two-int nonce is reported as 64 bits.
            throw new IllegalArgumentException(
                    String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", nonce.length << 5));
        }

        int[] state = new int[16];
        ChaCha20Base.expand(state, this.key);
        state[12] = counter;
        System.arraycopy(nonce, 0, state, 13, nonce.length);
        return state;
    }

    @Override
    public final int getNonceSize() {
        return 12;
    }

}
