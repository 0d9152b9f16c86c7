package unnamed;

import java.security.AccessControlException;
import java.security.AccessController;

/**
 * Helper methods for checking the value of privileged
 * properties.
 */
public class PrivilegedProperties {

    public static final ThreadLocal threadFlag = new ThreadLocal();

    /**
     * Check if a named property is true or false. If the named property
     * cannot be found or the caller doesn't have privilege to read the
     * key then false is returned.
     * <p>
     * @param propertyName the public visible property key in system properties.
     * @return true if the normalized value of the property equals "true",
     *         false otherwise.
     */
    public static boolean isPropertyEnabled(final String propertyName) {
        // The read runs in doPrivileged, so it uses this class's permissions. A denied read yields
        // false instead of propagating AccessControlException.
        try {
            final String b = AccessController.doPrivileged(new PrivilegedPropertyAction(propertyName));
            if (b != null) {
                // Only values that normalize to "true" count. Any other value, including an empty
                // one, gives false.
                return "true".equals(HexUtil.normalize(b));
            }
        } catch (AccessControlException ace) {
        }
        return false;
    }
}
