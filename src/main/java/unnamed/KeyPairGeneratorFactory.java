package unnamed;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyPairGeneratorFactory implements ms6 {
  @Override
  public final Object a(
      String algorithm, Provider provider) throws NoSuchAlgorithmException {
    if (provider == null) {
      return KeyPairGenerator.getInstance(algorithm);
    }
    return KeyPairGenerator.getInstance(algorithm, provider);
  }
}
