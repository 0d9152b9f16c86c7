/*
 * Engine factory that creates a KeyAgreement for the algorithm, from the given provider or, when
 * the provider is null, through the default JCA provider lookup, which throws
 * NoSuchAlgorithmException if no provider supports it.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

public final class KeyAgreementFactory implements EngineFactory {
   @Override
   public final Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
   }
}
