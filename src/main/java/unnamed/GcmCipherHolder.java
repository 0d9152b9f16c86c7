/*
 * Gives each thread its own AES/GCM/NoPadding Cipher, created on first get; a creation failure
 * surfaces as an IllegalStateException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * ThreadLocal holding an AES/GCM Cipher for each thread.
 */
public final class GcmCipherHolder extends ThreadLocal {
    @Override
    public final Object initialValue() {
        try {
            return CryptoEngines.cipher.getInstance("AES/GCM/NoPadding");
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
