/*
 * Key manager for remote KMS AEAD keys. It names the key type URL, marks the key material as
 * REMOTE and parses KmsKey messages with the default registry. validateKey checks only the key's
 * version, and new keys come from KmsAeadKeyFactory.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KmsAeadKeyManager extends KeyManagerBase {
    public KmsAeadKeyManager() {
        super(KmsKey.class, new KmsAeadFactory(AeadPrimitive.class));
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsAeadKey";
    }

    @Override
    public final KeyTypeEnum.Category keyMaterialType() {
        return KeyTypeEnum.Category.REMOTE;
    }

    @Override
    public final KeyFactory<KmsAeadKeyFormat, KmsKey> keyFactory() {
        return new KmsAeadKeyFactory(this, KmsAeadKeyFormat.class);
    }

    @Override
    public final void validateKey(ConfigSource2 key) throws GeneralSecurityException {
        KeyValidator.validateVersion(((KmsKey) key).version);
    }

    @Override
    public final ConfigSource2 parseKey(ByteInput input) {
        // The bytes are parsed against KmsKey.defaultInstance, so the result has the KmsKey
        // message type.
        return (KmsKey) EnumSpec.parseFrom(KmsKey.defaultInstance, input, RegistryLookup.getDefault());
    }
}
