/*
 * Computes AES-CMAC tags. The constructor checks the key size, builds the AES key and derives both
 * subkeys once, and computeMac reuses them for every message. Each call takes a fresh AES/ECB
 * cipher, so it stores nothing in fields.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class PrfAesCmac implements MacAlgorithm {

	public final SecretKey key;
	public byte[] subkey1;
	public byte[] subkey2;

	public PrfAesCmac(final byte[] key) throws GeneralSecurityException {

		KeyValidator.validateKeySize(key.length);

		this.key = new SecretKeySpec(key, "AES");

		final Cipher cipher = CryptoEngines.cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, this.key);
		// subkeys are derived by doubling the encrypted zero block
		subkey1 = SharedUtils.dbl(cipher.doFinal(new byte[16]));
		subkey2 = SharedUtils.dbl(subkey1);
	}

	@Override
	public final byte[] computeMac(final byte[] data, final int outputLength) throws GeneralSecurityException {

		if(outputLength > 16) {
			throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
		}

		final Cipher cipher = CryptoEngines.cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key);

		// Counts 16-byte blocks, never fewer than 1: 20 bytes give 2, 32 give 2, and an empty
		// message gives 1.
		final int lastBlock = Math.max(1, (int)Math.ceil((double)data.length / 16));

		byte[] M_last;
		// A complete last block is masked with subkey1. A short or empty one is padded and masked
		// with subkey2, so a 20-byte message pads bytes 16-19.
		if(lastBlock << 4 == data.length) {
			M_last = SharedUtils.xorRange(
					data,
					(lastBlock - 1) << 4,
					subkey1,
					0,
					16);
		}
		 else {
			final byte[] partial = Arrays.copyOfRange(
					data,
					(lastBlock - 1) << 4,
					data.length);
			if(partial.length >= 16) {
				throw new IllegalArgumentException("x must be smaller than a block.");
			}
			// pad the incomplete last block with 0x80 followed by zeros
			final byte[] padded = Arrays.copyOf(partial, 16);
			padded[partial.length] = (byte) 0x80;
			M_last = SharedUtils.xor(padded, subkey2);
		}

		byte[] X = new byte[16];
		// Runs a CBC chain from a zero block over every block but the last.
		for(int i = 0; i < lastBlock - 1; i++) {
			X = cipher.doFinal(
					SharedUtils.xorRange(
							X,
							0,
							data,
							i << 4,
							16));
		}

		final byte[] T = cipher.doFinal(SharedUtils.xor(M_last, X));

		// Keeps the first outputLength bytes of the 16-byte tag.
		return Arrays.copyOf(T, outputLength);
	}

}
