/*
 * Declares one operation: a MAC over data with an output length in bytes chosen by the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface MacAlgorithm {
    byte[] computeMac(byte[] data, int outputLength) throws GeneralSecurityException;
}
