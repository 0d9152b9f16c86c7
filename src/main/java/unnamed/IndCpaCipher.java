/*
 * Defines one call that turns a plaintext into a ciphertext and can fail with a
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Encryption without authentication: ciphertext is IV then encrypted plaintext. */
public interface IndCpaCipher {
    byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;
}
