/*
 * Gives each thread its own SecureRandom. The first nextLong forces seeding when the instance is
 * created rather than at first use.
 */
package unnamed;

import java.security.SecureRandom;

public final class SecureRandomThreadLocal extends ThreadLocal<SecureRandom> {
    @Override
    protected SecureRandom initialValue() {
        SecureRandom random = new SecureRandom();
        random.nextLong();
        return random;
    }
}
