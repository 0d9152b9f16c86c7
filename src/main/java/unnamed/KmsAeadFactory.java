/*
 * Turns a KmsKey into the AEAD of a key held in a KMS. The key URI in the key's format picks the
 * first registered KmsClient that supports it, and that client builds the AEAD for the same URI.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KmsAeadFactory extends PrimitiveFactoryBase {

    @Override
    public final Object createPrimitive(Object message) throws GeneralSecurityException {
        KmsKey key = (KmsKey) message;
        KmsAeadKeyFormat format = key.content;
        // An absent content falls back to the default instance, so reading keyUri never
        // dereferences null.
        if (format == null) {
            format = KmsAeadKeyFormat.DEFAULT_INSTANCE;
        }
        String keyUri = format.keyUri;
        // When no client supports the URI, lookup throws GeneralSecurityException, which reaches
        // the caller unchanged.
        return KmsClients.lookup(keyUri).getAead(keyUri);
    }

    public KmsAeadFactory(Class clazz) {
        super(clazz);
    }
}
