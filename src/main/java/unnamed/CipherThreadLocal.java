package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherThreadLocal
  extends ThreadLocal
{
  @Override
  public final Object initialValue()
  {
    try
    {
      Cipher localCipher = (Cipher)CryptoEngines.cipher.getInstance("AES/CTR/NoPadding");
      return localCipher;
    }
    catch (GeneralSecurityException localGeneralSecurityException)
    {
      throw new IllegalStateException(localGeneralSecurityException);
    }
  }
}
