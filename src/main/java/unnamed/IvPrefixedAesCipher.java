package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * IV改变的AES加密
 */
public final class IvPrefixedAesCipher implements IndCpaCipher {
    public final SecretKeySpec keySpec;
    public final int blockSize;
    public final int ivSize;

    public static final ThreadLocal<Cipher> CIPHER_POOL = new CipherThreadLocal();

    public IvPrefixedAesCipher(byte[] key, int ivSize) throws GeneralSecurityException {
        KeyValidator.validateKeySize(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
        this.blockSize = CIPHER_POOL.get().getBlockSize();
        if (ivSize < 12 || ivSize > blockSize) {
            throw new GeneralSecurityException("invalid IV size");
        }
        this.ivSize = ivSize;
    }
    
    @Override
    public byte[] encrypt(final byte[] plaintext) throws GeneralSecurityException {
        // Check if the input text's length is greater than supported.
        if (plaintext.length > Integer.MAX_VALUE - ivSize) {
            throw new GeneralSecurityException(MathStringHelpers.newBuilderIntStringInt(43, "plaintext length can not exceed ",
                    Integer.MAX_VALUE - ivSize));
        }

        byte[] ciphertext = new byte[plaintext.length + ivSize];

        // Generate the IV and write it to ciphertext
        byte[] iv = SecureRandomUtil.randomBytes(ivSize);
        System.arraycopy(iv, 0, ciphertext, 0, ivSize);

        // Encrypt the plaintext into ciphertext
        int n = plaintext.length;
        int written = ivSize;
        Cipher cipher = CIPHER_POOL.get();

        // Cipher does not accept IV of arbitrary size. We must use an IV whose size is exactly the
        // block size (which is 16 bytes for AES). Set it up by padding the original IV with 0s up
        // to the block size.
        byte[] blockSizeIv = new byte[blockSize];
        System.arraycopy(iv , 0 , blockSizeIv , 0 , ivSize); 
        IvParameterSpec params = new IvParameterSpec(blockSizeIv);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, params);
        if (cipher.doFinal(plaintext, 0, n, ciphertext, written) != n) {
            throw new GeneralSecurityException("stored output's length does not match input's length");
        }

        return ciphertext;
    }
}
