/*
 * Creates a java.security KeyPairGenerator for the named algorithm from the given provider. With a
 * null provider, it takes the most preferred installed provider that supports the algorithm. An
 * unsupported name throws NoSuchAlgorithmException.
 */
package unnamed;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyPairGeneratorFactory implements EngineFactory {
  @Override
  public final Object getInstance(
      String algorithm, Provider provider) throws NoSuchAlgorithmException {
    if (provider == null) {
      return KeyPairGenerator.getInstance(algorithm);
    }
    return KeyPairGenerator.getInstance(algorithm, provider);
  }
}
