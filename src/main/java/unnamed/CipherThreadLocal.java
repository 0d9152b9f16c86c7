/*
 * Gives each thread its own AES/CTR/NoPadding cipher, created lazily, turning any
 * GeneralSecurityException into an IllegalStateException.
 */
package unnamed;

import java.security.GeneralSecurityException;


public final class CipherThreadLocal
  extends ThreadLocal
{
  @Override
  public final Object initialValue()
  {
    try
    {
      return CryptoEngines.cipher.getInstance("AES/CTR/NoPadding");
    }
    catch (GeneralSecurityException localGeneralSecurityException)
    {
      throw new IllegalStateException(localGeneralSecurityException);
    }
  }
}
