/*
 * Looks up a MessageDigest for the named algorithm, trying up to two times and returning null
 * rather than throwing when neither attempt finds it.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigests {

    public static MessageDigest getDigest(String algorithm) {

        int i = 0;
        while (i<2) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) return digest;
            } catch (NoSuchAlgorithmException ignored) {

            }
            i++;
        }

        return null;
    }
}
