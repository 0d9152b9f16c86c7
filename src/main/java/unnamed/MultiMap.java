/*
 * Groups values in a TreeMap of per-key lists and counts every put, so values can presize its
 * flattened copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Values filed under integer keys, several per key; values() lists them by ascending key, in insertion order within a key. */
public class MultiMap {
    private final TreeMap<Integer, List<Object>> map = new TreeMap<>();
    public int count;

    /**
     * Duplicates are kept: put(2, a) twice gives the list [a, a] and count 2. A null key throws,
     * because the TreeMap uses natural ordering.
     */
    public void put(Integer key, Object value) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        count++;
    }

    /**
     * Returns a new list on each call. For example, put(5, x), put(1, y), put(5, z) give [y, x,
     * z].
     */
    public List<Object> values() {
        List<Object> all = new ArrayList<>(count);
        for (List<Object> values : map.values()) {
            all.addAll(values);
        }
        return all;
    }
}
