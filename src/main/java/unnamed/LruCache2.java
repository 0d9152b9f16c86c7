/*
 * A thread-safe map with a size cap, which it keeps by clearing every entry once the cap is
 * reached.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A bounded cache (jackson's LRUMap): lookups read map directly; when it is full, the next put empties it
 * first, which is cheaper than tracking use order and keeps the size bounded.
 */
public class LruCache2<K, V> {
    public final ConcurrentHashMap<K, V> map;
    public final int maxEntries;

    public LruCache2(int initialEntries, int maxEntries) {
        this.map = new ConcurrentHashMap<>(initialEntries, 0.8f, 4);
        this.maxEntries = maxEntries;
    }

    public V put(K key, V value) {
        if (map.size() >= maxEntries) {
            synchronized (this) {
                // Checked again under the lock so a thread that waited behind one that already
                // cleared does not wipe the map again; with maxEntries 3 and three entries, a
                // fourth put leaves one.
                if (map.size() >= maxEntries) {
                    map.clear();
                }
            }
        }
        return map.put(key, value);
    }
}
