package unnamed;

import java.security.InvalidKeyException;

public final class KeyDerivationFactory extends PrimitiveFactoryBase {
  public KeyDerivationFactory(Class cls) {
    super(cls);
  }

  @Override
  public final Object createPrimitive(Object keyMaterial) throws InvalidKeyException {
    // keyMaterial must be an XChaCha20Poly1305Key; its key bytes go straight to KeyedBlockCipher.
    return new KeyedBlockCipher(((XChaCha20Poly1305Key) keyMaterial).keyValue.toByteArray());
  }
}
