/*
 * Holds the distinct test-device ids a request builder adds; a repeated id is stored once.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The values an ad request (ConfigHolder2) is built from: the test-device ids its builder adds. */
public class ConfigValues {
    public final Set<String> entries = new HashSet<>();
}
