/*
 * AES-CBC encryption or decryption of whole 16-byte blocks through the JCE, with no padding added
 * or removed.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES in CBC mode without padding, as the encrypted package formats use it. */
public class CipherUtil
{
	/** mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE; data must be a multiple of 16 bytes. */
	public static byte[] crypt(int mode, byte[] iv, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			// Only the first 16 bytes of iv are used; a shorter array makes IvParameterSpec throw
			// IllegalArgumentException, which is not caught here.
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv, 0, 16));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// A failure in either mode is reported this way, with the cause kept.
			throw new FormulaException(8, "Decryption failed", e);
		}
	}
}
