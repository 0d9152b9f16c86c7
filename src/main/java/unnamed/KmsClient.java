/*
 * The contract used by KmsClients.lookup: supports picks the client, then getAead is called with
 * the same URI.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** A client of a key management service: the AEAD of a key it holds, by key URI. */
public interface KmsClient {
    boolean supports(String keyUri);

    AeadPrimitive getAead(String keyUri) throws GeneralSecurityException;
}
