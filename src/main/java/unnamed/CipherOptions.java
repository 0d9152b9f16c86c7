/*
 * Decrypts password-protected streams with RC4, where every blockSize bytes use a fresh key
 * derived with MD5. isInvalidPassword must run first. It stores the salt and the password hash
 * that every later decrypt call builds its block keys from. decrypt can start at any stream
 * offset, because it regenerates each block's key stream and skips into it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * RC4 encryption of the binary formats: the key is derived from the password with MD5 and the
 * salt, and it changes every blockSize bytes of the stream.
 */
public class CipherOptions
{
	public final int blockSize;
	public byte[] salt;
	private byte[] passwordHash;

	public CipherOptions(int blockSize) {
		this.blockSize = blockSize;
	}

	/** Options for writing a new encrypted stream: 1024-byte blocks and a random salt. */
	public static CipherOptions create() {
		CipherOptions options = new CipherOptions(1024);
		options.salt = new byte[16];
		new SecureRandom().nextBytes(options.salt);
		return options;
	}

	public boolean validate(String password, byte[] salt, byte[] verifier, byte[] verifierHash) {
		return !isInvalidPassword(password, salt, verifier, verifierHash);
	}

	/** Derives the key from password and salt, and checks it against the stored verifier and its hash. */
	public boolean isInvalidPassword(String password, byte[] salt, byte[] verifier, byte[] verifierHash) {
		// The salt and hash are stored as side effects, so even a failed check replaces the values
		// that decrypt uses.
		this.salt = salt;
		MessageDigest md5 = md5();
		byte[] h0 = md5.digest(password.getBytes(StandardCharsets.UTF_16LE));
		// Sixteen copies of 5 hash bytes followed by the 16-byte salt make 16 x 21 = 336 bytes.
		// salt must hold at least 16 bytes.
		byte[] buffer = new byte[21 * 16];
		for (int i = 0; i < 16; i++) {
			System.arraycopy(h0, 0, buffer, i * 21, 5);
			System.arraycopy(salt, 0, buffer, i * 21 + 5, 16);
		}
		passwordHash = md5.digest(buffer);
		// The verifier and its hash, 16 bytes each, are decrypted as one 32-byte run at offset 0,
		// so the hash's key stream continues where the verifier's ends.
		byte[] both = new byte[32];
		System.arraycopy(verifier, 0, both, 0, 16);
		System.arraycopy(verifierHash, 0, both, 16, 16);
		byte[] plain = decrypt(both, 0, 32, 0);
		byte[] hash = md5.digest(Arrays.copyOf(plain, 16));
		// The password is right when the MD5 of the first 16 plain bytes equals the last 16.
		return !Arrays.equals(hash, Arrays.copyOfRange(plain, 16, 32));
	}

	/** Decrypts len bytes of data that stand at streamOffset in the encrypted stream. */
	public byte[] decrypt(byte[] data, int offset, int len, long streamOffset) {
		byte[] out = new byte[len];
		int done = 0;
		while (done < len) {
			long pos = streamOffset + done;
			// With blockSize 1024, streamOffset 1000 and len 50, the first pass skips 1000 bytes
			// into block 0 and takes 24. The second pass takes 26 bytes from the start of block 1.
			int block = (int) (pos / blockSize);
			int skip = (int) (pos % blockSize);
			int n = Math.min(len - done, blockSize - skip);
			// The key stream is generated from the start of the block and its first skip bytes are
			// discarded, because RC4 output depends on position.
			byte[] stream = rc4(blockKey(block), skip + n);
			for (int i = 0; i < n; i++) {
				out[done + i] = (byte) (data[offset + done + i] ^ stream[skip + i]);
			}
			done += n;
		}
		return out;
	}

	private byte[] blockKey(int block) {
		byte[] input = new byte[9];
		System.arraycopy(passwordHash, 0, input, 0, 5);
		for (int i = 0; i < 4; i++) {
			// The block number is added in little-endian order, low byte first.
			input[5 + i] = (byte) (block >>> (8 * i));
		}
		return md5().digest(input);
	}

	/** The first length bytes of the RC4 key stream of key. */
	private static byte[] rc4(byte[] key, int length) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		// Key scheduling: mixes the key, repeated to 256 bytes, into the permutation.
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] out = new byte[length];
		// Output phase: each step swaps two entries and emits the entry their sum indexes.
		for (int k = 0, i = 0, j = 0; k < length; k++) {
			i = (i + 1) & 0xFF;
			j = (j + s[i]) & 0xFF;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[k] = (byte) s[(s[i] + s[j]) & 0xFF];
		}
		return out;
	}

	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
