/*
 * Tink-style key manager for XChaCha20-Poly1305 AEAD keys. It registers the key class with a
 * factory producing AeadPrimitive and names the key type URL. It supplies a key-format factory,
 * checks key version and length, and parses serialized keys with the default extension registry.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class XChaCha20Poly1305KeyManager extends KeyManagerBase {
    public XChaCha20Poly1305KeyManager() {
        super(XChaCha20Poly1305Key.class, new XChaCha20Poly1305Factory(AeadPrimitive.class));
    }

    @Override // unnamed.KeyManagerBase
    public final String getKeyType() {
        // This type URL is what key records must carry for this manager to be selected.
        return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    }

    @Override // unnamed.KeyManagerBase
    public final KeyTypeEnum.Category keyMaterialType() {
        // Keys are symmetric: the same 32 bytes both encrypt and decrypt.
        return KeyTypeEnum.Category.SYMMETRIC;
    }

    @Override // unnamed.KeyManagerBase
    public final KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key> keyFactory() {
        // The factory is built with this manager and the key-format class, so keys it creates
        // match this manager's key type.
        return new ProtoFactory(this, XChaCha20Poly1305KeyFormat.class);
    }

    @Override // unnamed.KeyManagerBase
    public final void validateKey(ConfigSource2 configSource) throws GeneralSecurityException {
        XChaCha20Poly1305Key key = (XChaCha20Poly1305Key) configSource;
        // The version is checked before length, so a bad version fails first.
        KeyValidator.validateVersion(key.version);
        // XChaCha20-Poly1305 uses a 256-bit key, so any length other than 32 bytes is rejected.
        if (key.keyValue.size() != 32) {
            throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override // unnamed.KeyManagerBase
    public final ConfigSource2 parseKey(ByteInput byteInput) {
        // The serialized bytes are parsed against the default instance using the default extension
        // registry.
        RegistryLookup registry = RegistryLookup.getDefault();
        return (XChaCha20Poly1305Key) EnumSpec.parseFrom(XChaCha20Poly1305Key.DEFAULT_INSTANCE, byteInput, registry);
    }
}
