/*
 * A process-wide registry searched by key URI, where the first match in registration order wins.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered key management service clients; the app registers none, so KMS keys find no client. */
public final class KmsClients {
    /**
     * Because the list is copy-on-write, clients may be added while lookups iterate; each lookup
     * sees a snapshot and gets no ConcurrentModificationException.
     */
    public static final List<KmsClient> clients = new CopyOnWriteArrayList<>();

    public static KmsClient lookup(String keyUri) throws GeneralSecurityException {
        for (KmsClient client : clients) {
            if (client.supports(keyUri)) {
                return client;
            }
        }
        // An empty list and a list with no match both end here, with the URI named in the message.
        throw new GeneralSecurityException("No KMS client does support: " + keyUri);
    }
}
