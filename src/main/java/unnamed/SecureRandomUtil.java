/*
 * Returns a new array of the requested length, filled from a per-thread SecureRandom so each
 * thread uses its own generator.
 */
package unnamed;

import java.security.SecureRandom;

public final class SecureRandomUtil {

    public static final ThreadLocal<SecureRandom> SECURE_RANDOM = new SecureRandomThreadLocal();

    public static byte[] randomBytes(int numBytes) {
        byte[] bytes = new byte[numBytes];
        SECURE_RANDOM.get().nextBytes(bytes);
        return bytes;
    }
}
