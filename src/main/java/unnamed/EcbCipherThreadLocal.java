/*
 * Gives each thread its own AES cipher in ECB mode without padding.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** One AES/ECB/NoPadding Cipher per thread (Cipher is not thread-safe). */
public final class EcbCipherThreadLocal extends ThreadLocal<Cipher> {
    @Override
    protected Cipher initialValue() {
        try {
            // Called once per thread, on that thread's first get.
            return CryptoEngines.cipher.getInstance("AES/ECB/NoPadding");
        } catch (GeneralSecurityException e) {
            // The checked error is rethrown unchecked. Every get on that thread will then fail.
            throw new IllegalStateException(e);
        }
    }
}
