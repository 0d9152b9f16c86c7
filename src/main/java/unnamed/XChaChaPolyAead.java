/*
 * Reuses ChaChaPolyAead's AEAD construction and only swaps in an XChaCha20Cipher as the cipher
 * made for each key and stream counter.
 */
package unnamed;

import java.security.InvalidKeyException;

/**
 * 使用 XChaCha20 流密码的 AEAD 加密器
 */
public final class XChaChaPolyAead extends ChaChaPolyAead {
    public XChaChaPolyAead(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    public final ChaCha20Base createCipher(byte[] key, int streamCounter) throws InvalidKeyException {
        return new XChaCha20Cipher(key, streamCounter);
    }
}
