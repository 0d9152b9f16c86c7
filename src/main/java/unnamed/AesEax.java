/*
 * Authenticated encryption in EAX mode over AES: a random nonce, CTR encryption started from the
 * nonce's OMAC, and a 16-byte tag. The output is nonce, ciphertext and tag back to back. The
 * constructor derives the two CMAC subkeys once, and cmacBlock uses them for every OMAC that
 * encrypt computes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEax implements AeadPrimitive {
    private static final int AES_BLOCK_SIZE = 16;

    /**
     * One Cipher per thread, as a javax.crypto Cipher holds per-operation state and must not be
     * shared between threads.
     */
    public static final ThreadLocal<Cipher> ecbCipher = new EcbCipherThreadLocal();

    public static final ThreadLocal<Cipher> ctrCipher = new CipherThreadLocal();
    public final int ivSizeInBytes;
    public final SecretKeySpec keySpec;
    public final byte[] subkey1;
    public final byte[] subkey2;

    public AesEax(final byte[] keyBytes, int ivSizeInBytes) throws InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {

        if (ivSizeInBytes != 12 && ivSizeInBytes != 16) {
            throw new IllegalArgumentException("IV size should be either 12 or 16 bytes");
        }
        this.ivSizeInBytes = ivSizeInBytes;

        int keySize = keyBytes.length;
        KeyValidator.validateKeySize(keySize);

        keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher ecb = ecbCipher.get();
        ecb.init(Cipher.ENCRYPT_MODE, keySpec);
        // L is AES of the zero block; subkey1 is L doubled, and subkey2 is L doubled twice.
        subkey1 = doubleBlock(ecb.doFinal(new byte[AES_BLOCK_SIZE]));
        subkey2 = doubleBlock(subkey1);
    }

    public static byte[] xor(byte[] x, byte[] y) {
        byte[] result = new byte[x.length];
        for (int i = 0; i < x.length; i++) {
            result[i] = (byte) (x[i] ^ y[i]);
        }
        return result;
    }

    // Multiplies the block by x in GF(2^128).
    public static byte[] doubleBlock(byte[] x) {

        final int carry = 0x00000087;

        byte[] result = new byte[AES_BLOCK_SIZE];
        for (int i = 0; i < AES_BLOCK_SIZE - 1; i++) {
            // Shifts the 128-bit value left by one bit, each byte taking in the top bit of the
            // next.
            result[i] = (byte) (x[i] << 1 ^ ((0x000000FF & x[i + 1]) >>> 7));
        }
        // The bit shifted out of the first byte is folded back as 0x87 into the last; a block of
        // 0x80 followed by 15 zero bytes gives 15 zero bytes followed by 0x87.
        result[AES_BLOCK_SIZE - 1] = (byte) (x[AES_BLOCK_SIZE - 1] << 1
                ^ ((0x00000080 & x[0]) != 0 ? carry : 0));
        return result;
    }

    // The tag is the XOR of the OMACs of the nonce, the associated data and the ciphertext.
    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // Keeps the output length within int range: with a 12-byte nonce, the plaintext may be at
        // most Integer.MAX_VALUE - 28 bytes.
        if (plaintext.length > Integer.MAX_VALUE - ivSizeInBytes - AES_BLOCK_SIZE) {
            throw new GeneralSecurityException("plaintext too long");
        }
        byte[] output = new byte[plaintext.length + ivSizeInBytes + AES_BLOCK_SIZE];

        byte[] iv = SecureRandomUtil.randomBytes(ivSizeInBytes);
        System.arraycopy(iv, 0, output, 0, ivSizeInBytes);

        Cipher cipher = ecbCipher.get();
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);

        byte[] s0 = cmacBlock(cipher, 0, iv, 0, iv.length);

        // Null associated data is authenticated as empty data.
        if (associatedData == null) {
            associatedData = new byte[0];
        }
        byte[] s1 = cmacBlock(cipher, 1, associatedData, 0, associatedData.length);

        Cipher ctrcipher = ctrCipher.get();
        ctrcipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(s0));
        // The ciphertext lands right after the nonce, and its OMAC (index 2) is then taken from
        // the output in place.
        ctrcipher.doFinal(plaintext, 0, plaintext.length, output, ivSizeInBytes);
        byte[] s2 =
                cmacBlock(cipher, 2, output, ivSizeInBytes, plaintext.length);

        for (int i = 0; i < AES_BLOCK_SIZE; i++) {
            output[plaintext.length + ivSizeInBytes + i] = (byte) (s0[i] ^ s1[i] ^ s2[i]);
        }

        return output;
    }

    // OMAC of the input, prefixed by a block holding the tweak index.
    public final byte[] cmacBlock(
            Cipher cipher,
            int index,
            byte[] input,
            int offset,
            int length)
            throws BadPaddingException, IllegalBlockSizeException {
        byte[] state = new byte[AES_BLOCK_SIZE];

        // The tweak block is 15 zero bytes followed by the index, so indices 0, 1 and 2 give
        // separate OMACs under the same key.
        state[AES_BLOCK_SIZE - 1] = (byte) index;
        if (length == 0) {
            // Empty input leaves the tweak block as a full final block, so it takes subkey1.
            return cipher.doFinal(xor(state, subkey1));
        }

        state = cipher.doFinal(state);

        int p = 0;
        // Strictly greater keeps at least one byte for the final block: 20 bytes run the loop once
        // and leave 4, while 16 bytes skip it and leave one full block.
        while (length - p > AES_BLOCK_SIZE) {
            for (int i = 0; i < AES_BLOCK_SIZE; i++) {
                state[i] ^= input[offset + p + i];
            }
            state = cipher.doFinal(state);
            p += AES_BLOCK_SIZE;
        }

        byte[] lastBlock = Arrays.copyOfRange(input, p + offset, offset + length);
        byte[] padded;
        if (lastBlock.length == AES_BLOCK_SIZE) {
            padded = xor(lastBlock, subkey1);
        } else {
            // A partial last block is padded with 0x80 then zeros, and it takes subkey2 instead of
            // subkey1.
            padded = Arrays.copyOf(subkey2, AES_BLOCK_SIZE);
            for (int j = 0; j < lastBlock.length; j++) {
                padded[j] ^= lastBlock[j];
            }
            padded[lastBlock.length] ^= 0x00000080;
        }
        state = xor(state, padded);

        state = cipher.doFinal(state);
        return state;
    }
}
