/*
 * Keeps one StringKeyMap per integer kind for its owner; getCache makes a kind's map on first
 * request and returns that same map on every later call, so callers share and fill it.
 */
package unnamed;

import java.util.HashMap;

/** The fonts a PDF document has made so far, one cache per kind (1: text fonts by family, style and encoding). */
public class FontCache {
    public final Owner owner;
    private final HashMap<Integer, StringKeyMap> caches = new HashMap<>();

    public FontCache(Owner owner) {
        this.owner = owner;
    }

    public StringKeyMap getCache(int kind) {
        StringKeyMap cache = caches.get(kind);
        if (cache == null) {
            cache = new StringKeyMap();
            caches.put(kind, cache);
        }
        return cache;
    }
}
