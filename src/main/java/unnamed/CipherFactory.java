/*
 * Builds a cipher from a CtrKey: it takes the raw key bytes and the IV size from the key's params,
 * falling back to defaults when there are none.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Makes the AES-CTR cipher of a CtrKey, with the IV size of its params. */
public final class CipherFactory extends PrimitiveFactoryBase {
    public CipherFactory(Class<?> primitiveClass) {
        super(primitiveClass);
    }

    @Override
    public final Object createPrimitive(Object key) throws GeneralSecurityException {
        // Any other key type fails here with ClassCastException.
        CtrKey ctrKey = (CtrKey) key;
        // A key with no params uses the default params and their IV size.
        CtrParams params = ctrKey.params == null ? CtrParams.DEFAULT_INSTANCE : ctrKey.params;
        return new IvPrefixedAesCipher(ctrKey.keyValue.toByteArray(), params.ivSize);
    }
}
