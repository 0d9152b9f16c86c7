/*
 * Wraps System.getProperty as a PrivilegedAction. run returns null when the property is unset.
 */
package unnamed;

import java.security.PrivilegedAction;

/** Reads a system property with the permissions of the code that runs it. */
public class PrivilegedPropertyAction implements PrivilegedAction<String> {
    public final String name;

    public PrivilegedPropertyAction(String name) {
        this.name = name;
    }

    @Override
    public String run() {
        return System.getProperty(name);
    }
}
