/*
 * Records each key once, in the order it was first put, in a set shared between threads. Code that
 * iterates keys must synchronize on the set, as Collections.synchronizedSet requires.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the keys loaded so far; CacheLoadTask2 records one from a background task. */
public class CacheLoader {
    public final Store store = new Store();

    /** The keys put so far, in order, each once; safe to use from several threads. */
    public static final class Store {
        public final Set<String> keys = Collections.synchronizedSet(new LinkedHashSet<>());

        public void put(String key) {
            keys.add(key);
        }
    }
}
