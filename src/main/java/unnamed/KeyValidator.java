/*
 * Static checks that throw a security exception for unsupported key sizes or versions.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/** Checks of key parameters. */
public final class KeyValidator {
    /** AES keys of 128 or 256 bits. */
    public static void validateKeySize(int sizeInBytes) throws InvalidKeyException {
        // The size is in bytes, so 16 and 32 are the only values that pass.
        if (sizeInBytes != 16 && sizeInBytes != 32) {
            // The message reports bits: a 24-byte key reads "invalid key size 192".
            throw new InvalidKeyException(String.format(
                    "invalid key size %d; only 128-bit and 256-bit AES keys are supported", sizeInBytes * 8));
        }
    }

    /** Key versions run from 0 to the current version 0. */
    public static void validateVersion(int version) throws GeneralSecurityException {
        // Only version 0 passes; -1 or 1 throws.
        if (version < 0 || version > 0) {
            throw new GeneralSecurityException(String.format(
                    "key has version %d; only keys with version in range [0..0] are supported", version));
        }
    }
}
