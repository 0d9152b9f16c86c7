package unnamed;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * This is an implementation for the extended variant of ChaCha20. This variant
 * defines a preprocessing step to derive a new subkey, increasing the
 * total nonce size to 24 bytes.
 */
public final class XChaCha20Cipher extends ChaCha20Base {
  /**
   * Builds the initial block state from a 192-bit nonce given as six 32-bit words.
   * 
   * @return The initial state, in 32-bit words.
   */
  public final @Override int[] createInitialState(int[] nonce, int counter) {
    if (nonce.length != 6) {
      throw new IllegalArgumentException(
        String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", 32*nonce.length));
    }

    int[] state = new int[16];
    int[] key = this.key;
    int[] expandedState = new int[16];

    // extract a new subkey
    expand(expandedState, key);

    expandedState[12] = nonce[0];
    expandedState[13] = nonce[1];
    expandedState[14] = nonce[2];
    expandedState[15] = nonce[3];

    mix(expandedState);

    expandedState[4] = expandedState[12];
    expandedState[5] = expandedState[13];
    expandedState[6] = expandedState[14];
    expandedState[7] = expandedState[15];

    expand(state, Arrays.copyOf(expandedState, 8));

    // the last row holds the counter, a zero word and the last two nonce words
    state[12] = counter;
    state[13] = 0;
    state[14] = nonce[4];
    state[15] = nonce[5];

    return state;
  }

  public final @Override int getNonceSize() { 
    return 24; 
  }

  public XChaCha20Cipher(byte[] key, int counter) throws InvalidKeyException {
    super(key, counter);
  }
}
