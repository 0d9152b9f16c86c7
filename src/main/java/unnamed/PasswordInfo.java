/*
 * Holds a workbook's protection settings. isSet treats a null password and an empty one alike as
 * no password, and needsCipher requires both the encrypted flag and a non-empty password, so an
 * encrypted flag without a password writes with no cipher.
 */
package unnamed;

/** The password protection of a workbook being written. */
public class PasswordInfo
{
	public String password;
	/** The stored hash of the protection password, when the workbook has one. */
	public byte[] hash;
	/** Whether the file itself is encrypted, not only the structure protected. */
	public boolean encrypted;

	public boolean isSet() {
		return password != null && !password.isEmpty();
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	/** Writing needs the stream cipher when the file is encrypted with a password. */
	public boolean needsCipher() {
		return encrypted && isSet();
	}
}
