/*
 * Builds an XChaChaPolyAead from key material. A value that is not an XChaCha20Poly1305Key fails
 * the cast with ClassCastException, and InvalidKeyException from the AEAD constructor propagates
 * to the caller.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class XChaCha20Poly1305Factory extends PrimitiveFactoryBase {
  public XChaCha20Poly1305Factory(Class cls) {
    super(cls);
  }

  @Override
  public final Object createPrimitive(Object keyMaterial) throws InvalidKeyException {
    // keyMaterial must be an XChaCha20Poly1305Key; its key bytes go straight to XChaChaPolyAead.
    return new XChaChaPolyAead(((XChaCha20Poly1305Key) keyMaterial).keyValue.toByteArray());
  }
}
