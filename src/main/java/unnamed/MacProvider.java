/*
 * Looks up a MAC engine by algorithm name from a given security Provider.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface MacProvider {
    Object getMacInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
