/*
 * Plugs AES-CMAC into the KeyManagerBase scheme: parseKey and validateKey handle stored keys,
 * keyFactory makes new keys from an AesCmacKeyFormat, and the primitive factory turns a key into a
 * MacPrimitive. Both validation paths share checkSizes.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Key manager of AES-CMAC keys: 32-byte keys, MACs (MacPrimitive.compute) of 10 to 16 bytes. */
public final class AesCmacKeyManager extends KeyManagerBase<AesCmacKey> {
    public AesCmacKeyManager() {
        super(AesCmacKey.class, new PrimitiveFactoryBase(MacPrimitive.class) {
            @Override
            public Object createPrimitive(Object key) throws GeneralSecurityException {
                AesCmacKey cmacKey = (AesCmacKey) key;
                PrfAesCmac cmac = new PrfAesCmac(cmacKey.keyValue.toByteArray());
                // With no params, the tag size of the default instance, 0, is used; validateKey
                // rejects such a key, because checkSizes demands at least 10.
                int tagSize = (cmacKey.params == null ? AesCmacParams.DEFAULT_INSTANCE : cmacKey.params).tagSize;
                // The lambda captures the PRF and the tag size, so each MAC is cut to tagSize
                // bytes.
                return (MacPrimitive) data -> cmac.computeMac(data, tagSize);
            }
        });
    }

    /**
     * The key must be exactly 32 bytes, and the tag size must be 10 to 16 inclusive: 12 passes,
     * while 9 and 17 throw.
     */
    public static void checkSizes(int keySize, AesCmacParams params) throws GeneralSecurityException {
        if (keySize != 32) {
            throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
        }
        int tagSize = (params == null ? AesCmacParams.DEFAULT_INSTANCE : params).tagSize;
        if (tagSize < 10) {
            throw new GeneralSecurityException("tag size too short");
        }
        if (tagSize > 16) {
            throw new GeneralSecurityException("tag size too long");
        }
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesCmacKey";
    }

    @Override
    public final KeyTypeEnum.Category keyMaterialType() {
        return KeyTypeEnum.Category.SYMMETRIC;
    }

    @Override
    public final void validateKey(ConfigSource2 key) throws GeneralSecurityException {
        AesCmacKey cmacKey = (AesCmacKey) key;
        // Version is checked before sizes, so a bad version is reported first.
        KeyValidator.validateVersion(cmacKey.version);
        checkSizes(cmacKey.keyValue.size(), cmacKey.params);
    }

    @Override
    public final ConfigSource2 parseKey(ByteInput bytes) {
        return EnumSpec.parseFrom(AesCmacKey.DEFAULT_INSTANCE, bytes, RegistryLookup.getDefault());
    }

    @Override
    public final KeyFactory<AesCmacKeyFormat, AesCmacKey> keyFactory() {
        return new KeyFactory<AesCmacKeyFormat, AesCmacKey>(AesCmacKeyFormat.class) {
            @Override
            public void validate(ConfigSource2 format) throws GeneralSecurityException {
                AesCmacKeyFormat keyFormat = (AesCmacKeyFormat) format;
                checkSizes(keyFormat.keySize, keyFormat.params);
            }

            @Override
            public Object buildMessage(ConfigSource2 format) {
                AesCmacKeyFormat keyFormat = (AesCmacKeyFormat) format;
                AesCmacKey key = new AesCmacKey();
                // The params object is shared with the format, not copied; version stays 0.
                key.params = keyFormat.params;
                // keySize fresh random bytes from SecureRandomUtil become the key value.
                key.keyValue = new ByteInput(SecureRandomUtil.randomBytes(keyFormat.keySize));
                return key;
            }

            @Override
            public ConfigSource2 parseFrom(ByteInput bytes) {
                return AesCmacKeyFormat.parse(bytes.bytes);
            }
        };
    }
}
