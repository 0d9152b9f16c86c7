/*
 * Holds a ConcurrentHashMap keyed by Long, which getStore hands out directly so callers edit it in
 * place, plus a public cache field.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Entries kept by timestamp, and the object cached from them; CloseRunnable drops both. */
public class StoreHolder {
    private final Map<Long, Object> store = new ConcurrentHashMap<>();
    public Object cache;

    public Map<Long, Object> getStore() {
        return store;
    }
}
