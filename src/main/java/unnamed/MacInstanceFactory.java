/*
 * Creates a javax.crypto.Mac for an algorithm. It uses the given provider when one is passed and
 * the registered providers when the provider is null.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;

public final class MacInstanceFactory implements MacProvider {
   @Override
   public final Object getMacInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      Mac mac;
      if(provider == null) {
         mac = Mac.getInstance(algorithm);
      } else {
         mac = Mac.getInstance(algorithm, provider);
      }

       return mac;
   }
}
