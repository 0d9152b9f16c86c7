/*
 * Deprecated KeyValueStore whose values live in an in-memory HashMap.
 */
package unnamed;

import java.util.HashMap;

@Deprecated
public final class LegacyStore implements KeyValueStore {
    public final HashMap<String, Object> values;

    public LegacyStore() {
        values = new HashMap<>();
    }
}
