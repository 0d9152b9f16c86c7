/*
 * On class load, initializes the crypto layer once, then registers the Aead/Prf pair and the
 * Hybrid and Signature factories.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class CryptoRegistrar
{
  @Deprecated
  public static final CryptoConfig CONFIG;
  
  static
  {
    new PrfFactory();
    new AeadFactory();
    CONFIG = CryptoConfig.DEFAULT;
    try
    {
      Initializer.initialize();
      PrimitiveRegistryHolder.registerPair(new AeadFactory(), new PrfFactory());
      PrimitiveRegistryHolder.registerOne(new HybridFactory());
      PrimitiveRegistryHolder.registerOne(new SignatureFactory());
    }
    catch (GeneralSecurityException e)
    {
      // A registration failure makes class loading fail, so any later use of this class throws.
      throw new ExceptionInInitializerError(e);
    }
  }
}
