/*
 * Builds a ChaChaPolyAead from the raw bytes of a ChaCha20Poly1305Key. The anonymous subclass
 * supplies the ChaCha20Cipher that the AEAD asks for through createCipher.
 */
package unnamed;

import java.security.InvalidKeyException;

/** Makes the ChaCha20-Poly1305 AEAD (96-bit nonces) of a ChaCha20Poly1305Key. */
public final class ChaCha20Poly1305Factory extends PrimitiveFactoryBase {
    public ChaCha20Poly1305Factory(Class<?> primitiveClass) {
        super(primitiveClass);
    }

    @Override
    public final Object createPrimitive(Object key) throws InvalidKeyException {
        // The cast throws ClassCastException for any other key type.
        return new ChaChaPolyAead(((ChaCha20Poly1305Key) key).keyValue.toByteArray()) {
            @Override
            public ChaCha20Base createCipher(byte[] keyBytes, int initialCounter) throws InvalidKeyException {
                // Passes the AEAD's key bytes and counter straight through to the cipher.
                return new ChaCha20Cipher(keyBytes, initialCounter);
            }
        };
    }
}
