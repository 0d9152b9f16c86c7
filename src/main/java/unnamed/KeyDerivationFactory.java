package unnamed;

import java.security.InvalidKeyException;

public final class KeyDerivationFactory extends PrimitiveFactoryBase {
  public KeyDerivationFactory(Class cls) {
    super(cls);
  }

  @Override
  public final Object createPrimitive(Object keyMaterial) throws InvalidKeyException {
    // keyMaterial must be a KeyMaterial; its key bytes go straight to KeyedBlockCipher.
    return new KeyedBlockCipher(((KeyMaterial) keyMaterial).keyValue.toByteArray());
  }
}
