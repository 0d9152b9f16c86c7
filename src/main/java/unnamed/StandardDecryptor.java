/*
 * Derives an AES key from the password once, in the constructor. verify uses that key to check the
 * password against the stored verifier, and decrypt uses it to unpack the package stream. Both go
 * through aes, which decrypts whole 16-byte blocks in ECB mode with no padding. A failure in key
 * derivation is thrown as FormulaException, a failure in verify returns false, and decrypt lets
 * GeneralSecurityException through.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Standard (AES, SHA-1) encryption of a package: the key is derived from the password and the
 * salt with 50,000 hash rounds; the verifier decrypts to a value whose SHA-1 hash is stored too.
 */
public class StandardDecryptor
{
	private final byte[] key;
	private final byte[] encryptedVerifier;
	private final byte[] encryptedVerifierHash;

	/** algId is the algorithm id of the header: 0x660E, 0x660F or 0x6610 for AES-128, 192 or 256. */
	public StandardDecryptor(String password, byte[] salt, byte[] encryptedVerifier, byte[] encryptedVerifierHash, long algId) {
		this.encryptedVerifier = encryptedVerifier;
		this.encryptedVerifierHash = encryptedVerifierHash;
		// Any other algId falls back to a 16-byte key.
		int keyBytes = algId == 0x660F ? 24 : algId == 0x6610 ? 32 : 16;
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			sha.update(salt);
			// The first hash covers the salt followed by the UTF-16LE bytes of the password.
			byte[] h = sha.digest(password.getBytes(StandardCharsets.UTF_16LE));
			byte[] buf = new byte[24];
			for (int i = 0; i < 50000; i++) {
				// Each round hashes a 4-byte little-endian round counter followed by the previous
				// 20-byte hash, hence the 24-byte buffer.
				buf[0] = (byte) i;
				buf[1] = (byte) (i >>> 8);
				buf[2] = (byte) (i >>> 16);
				buf[3] = (byte) (i >>> 24);
				System.arraycopy(h, 0, buf, 4, 20);
				h = sha.digest(buf);
			}
			sha.update(h);
			// One more hash: the result followed by four zero bytes.
			h = sha.digest(new byte[4]);
			// Two 64-byte buffers, one filled with 0x36 and one with 0x5c, each get the hash XORed
			// into their first 20 bytes and are hashed. The two results are joined into 40 bytes,
			// and the key is their first keyBytes bytes.
			byte[] x = new byte[64];
			Arrays.fill(x, (byte) 0x36);
			for (int i = 0; i < h.length; i++) {
				x[i] ^= h[i];
			}
			byte[] x1 = sha.digest(x);
			Arrays.fill(x, (byte) 0x5c);
			for (int i = 0; i < h.length; i++) {
				x[i] ^= h[i];
			}
			byte[] x2 = sha.digest(x);
			byte[] x3 = Arrays.copyOf(x1, 40);
			System.arraycopy(x2, 0, x3, 20, 20);
			this.key = Arrays.copyOf(x3, keyBytes);
		} catch (GeneralSecurityException e) {
			throw new FormulaException(8, "Decryption failed", e);
		}
	}

	public boolean verify() {
		try {
			byte[] verifier = aes(encryptedVerifier);
			byte[] hash = aes(encryptedVerifierHash);
			byte[] expected = MessageDigest.getInstance("SHA-1").digest(verifier);
			// The decrypted hash is a whole number of blocks, so only its first 20 bytes, the
			// SHA-1 length, are compared; a wrong password gives false.
			return Arrays.equals(expected, Arrays.copyOf(hash, 20));
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	/** The package: its 8-byte size, then the encrypted data in 16-byte blocks. */
	public ByteOutput decrypt(ByteOutput encryptedPackage) throws GeneralSecurityException {
		byte[] all = encryptedPackage.toByteArray();
		long size = 0;
		for (int i = 7; i >= 0; i--) {
			// The first 8 bytes give the size, little-endian: bytes 0x10 and 0x02 followed by
			// zeros give 528. The input must hold at least those 8 bytes.
			size = size << 8 | (all[i] & 0xFF);
		}
		// A trailing partial block is dropped, and bytes past the stated size are cut off below.
		byte[] data = aes(Arrays.copyOfRange(all, 8, 8 + (all.length - 8) / 16 * 16));
		int length = (int) Math.min(size, data.length);
		ByteOutput out = new ByteOutput(length);
		out.write(data, 0, length);
		// Rewound so that the caller reads from the start.
		out.setPosition(0);
		return out;
	}

	private byte[] aes(byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
