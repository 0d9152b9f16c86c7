/*
 * The constructor parses the agile encryption XML once, keeping salts, hash algorithms, key size,
 * spin count and the encrypted verifier pair; verify then derives the password hash and tests it.
 * hashedPassword is set only inside verify, and derive reads it, so verify must run first; the
 * spun hash stays in hashedPassword afterwards. Every step reuses the one keyDigest instance, so
 * calls on one verifier must not overlap.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * Checks a password against agile encryption info (the XML after the 8-byte version header):
 * the password hash is spun spinCount times, and two derived keys decrypt the verifier input and
 * its hash, which must match.
 */
public class PasswordVerifier
{
	private static final byte[] VERIFIER_INPUT_KEY = {(byte) 0x9c, (byte) 0xf4, (byte) 0x8a, 0x5C, 0x42, 0x7a, (byte) 0xb8, 0x34};
	private static final byte[] VERIFIER_VALUE_KEY = {(byte) 0xf0, (byte) 0x88, 0x13, 0x1e, 0x6F, 0x4B, 0x30, 0x66};

	public final CompoundFile storage;
	private final byte[] password;
	/** The hash of the password after spinning, the base of every key. */
	public byte[] hashedPassword;
	/** Hash and salt of the password key encryptor. */
	public MessageDigest keyDigest;
	public byte[] keySalt;
	public int keyBits;
	public byte[] encryptedKey;
	/** Hash and salt of the package data. */
	public MessageDigest ivDigest;
	public byte[] keyDataSalt;
	private final int spinCount;
	private final byte[] verifierInput;
	private final byte[] verifierValue;

	public PasswordVerifier(CompoundFile storage, byte[] info, byte[] password) {
		this.storage = storage;
		this.password = password;
		// Skips the 8-byte version header and decodes the remaining bytes as UTF-8 XML; info
		// shorter than 8 bytes throws.
		String xml = new String(info, 8, info.length - 8, StandardCharsets.UTF_8);
		// The first matching keyData and encryptedKey tags are used; a missing tag or attribute
		// throws FormulaException with code 18.
		String keyData = element(xml, "keyData");
		String key = element(xml, "encryptedKey");
		keyDataSalt = base64(attribute(keyData, "saltValue"));
		ivDigest = digest(attribute(keyData, "hashAlgorithm"));
		keySalt = base64(attribute(key, "saltValue"));
		keyDigest = digest(attribute(key, "hashAlgorithm"));
		// keyBits and spinCount must be decimal integers, or parseInt throws
		// NumberFormatException.
		keyBits = Integer.parseInt(attribute(key, "keyBits"));
		spinCount = Integer.parseInt(attribute(key, "spinCount"));
		encryptedKey = base64(attribute(key, "encryptedKeyValue"));
		verifierInput = base64(attribute(key, "encryptedVerifierHashInput"));
		verifierValue = base64(attribute(key, "encryptedVerifierHashValue"));
	}

	public boolean verify() {
		// reset discards anything left in the shared digest before the salt goes in.
		keyDigest.reset();
		keyDigest.update(keySalt);
		// The first hash covers the salt followed by the password bytes, taken as given, so the
		// caller decides their encoding.
		byte[] h = keyDigest.digest(password);
		byte[] iterated = new byte[4 + h.length];
		// Each round hashes the 4-byte little-endian round number followed by the previous hash;
		// for example, round 1 is prefixed with 01 00 00 00. A spinCount of 0 keeps the salted
		// hash as it is.
		for (int i = 0; i < spinCount; i++) {
			iterated[0] = (byte) i;
			iterated[1] = (byte) (i >>> 8);
			iterated[2] = (byte) (i >>> 16);
			iterated[3] = (byte) (i >>> 24);
			System.arraycopy(h, 0, iterated, 4, h.length);
			h = keyDigest.digest(iterated);
		}
		hashedPassword = h;
		byte[] input = CipherUtil.crypt(Cipher.DECRYPT_MODE, keySalt, derive(VERIFIER_INPUT_KEY), verifierInput);
		byte[] value = CipherUtil.crypt(Cipher.DECRYPT_MODE, keySalt, derive(VERIFIER_VALUE_KEY), verifierValue);
		// The decrypted input is cut to the salt length before hashing, and the decrypted value is
		// cut to the hash length before comparing. With SHA-512 and a 16-byte salt, for example,
		// 16 input bytes are hashed and the first 64 value bytes are compared.
		byte[] expected = keyDigest.digest(Arrays.copyOf(input, keySalt.length));
		return Arrays.equals(expected, Arrays.copyOf(value, expected.length));
	}

	/** The key of a block: the hash of hashedPassword and the block key, cut or padded (0x36) to keyBits. */
	private byte[] derive(byte[] blockKey) {
		// The digest is reset by the previous digest() call, so update starts fresh. With keyBits
		// 256, SHA-512 keeps 32 of its 64 bytes, while SHA-1 fills bytes 20 to 31 with 0x36.
		keyDigest.update(hashedPassword);
		byte[] h = keyDigest.digest(blockKey);
		byte[] key = Arrays.copyOf(h, keyBits / 8);
		for (int i = h.length; i < key.length; i++) {
			key[i] = 0x36;
		}
		return key;
	}

	private static String element(String xml, String name) {
		// Matches the opening tag with or without a namespace prefix; the \b stops a longer name
		// such as keyDataX from matching.
		Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "\\b[^>]*>").matcher(xml);
		if (!m.find()) {
			throw new FormulaException(18, "File is corrupted");
		}
		return m.group();
	}

	private static String attribute(String element, String name) {
		// Only double-quoted values are found, and the value is returned without entity decoding.
		Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(element);
		if (!m.find()) {
			throw new FormulaException(18, "File is corrupted");
		}
		return m.group(1);
	}

	private static byte[] base64(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	private static MessageDigest digest(String name) {
		try {
			// Inserts the hyphen Java expects, so "SHA512" becomes "SHA-512" and "SHA1" becomes
			// "SHA-1"; other names pass through unchanged.
			return MessageDigest.getInstance(name.replaceFirst("^SHA(\\d)", "SHA-$1"));
		} catch (NoSuchAlgorithmException e) {
			throw new FormulaException(18, "Unsupported hash algorithm " + name, e);
		}
	}
}
