/*
 * Manages Tink AES-CTR keys: it names the key type URL, reports the material as symmetric, parses
 * keys from bytes and builds keys from formats. validateKey casts to CtrKey and runs
 * validateAesCtrKey, which checks the version, the key size and the IV size.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class CtrKeyManager extends KeyManagerBase {
  public CtrKeyManager() {
    super(CtrKey.class, new CipherFactory(IndCpaCipher.class));
  }

  public static void validateAesCtrKey(CtrKey aesCtrKey) throws GeneralSecurityException {
    KeyValidator.validateVersion(aesCtrKey.version);
    KeyValidator.validateKeySize(aesCtrKey.keyValue.size());
    CtrParams aesCtrParams = aesCtrKey.params;
    // A key with no params falls back to the default params, so the IV check still runs.
    if (aesCtrParams == null) {
      aesCtrParams = CtrParams.DEFAULT_INSTANCE;
    }
    int i = aesCtrParams.ivSize;
    // The IV size must lie between 12 and 16 inclusive; for example, 16 passes, while 8 or 17
    // throws.
    if (i < 12 || i > 16) {
      throw new GeneralSecurityException("invalid IV size");
    }
  }

  @Override
  public final String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.AesCtrKey";
  }

  @Override
  public final KeyTypeEnum.Category keyMaterialType() {
    return KeyTypeEnum.Category.SYMMETRIC;
  }

  @Override
  public final ConfigSource2 parseKey(ByteInput byteString) {
    return (CtrKey) EnumSpec.parseFrom(CtrKey.DEFAULT_INSTANCE, byteString,
        RegistryLookup.getDefault());
  }

  @Override
  public final KeyFactory<CtrKeyFormat, CtrKey> keyFactory() {
    // Key generation from a CtrKeyFormat goes through a GcmKeyFactory bound to this manager.
    return new GcmKeyFactory(this, CtrKeyFormat.class);
  }

  @Override
  public final void validateKey(ConfigSource2 keyProto) throws GeneralSecurityException {
    validateAesCtrKey((CtrKey) keyProto);
  }
}
