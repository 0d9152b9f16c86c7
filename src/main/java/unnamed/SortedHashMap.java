/*
 * Keeps keys and values in two parallel lists, sorted by key, that share indices. put finds the
 * slot by binary search, and values exposes the values in that order, read-only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A map kept sorted by key with the comparator set on it; putting an existing key replaces its
 * value.
 */
public class SortedHashMap<K, V> {
    public Comparator<? super K> comparator;
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> entries = new ArrayList<>();

    public void put(K key, V value) {
        // With a null comparator, Collections.binarySearch uses natural order. Example: keys [a,
        // c] and key b return -2, so both lists insert at index 1.
        int index = Collections.binarySearch(keys, key, comparator);
        if (index >= 0) {
            entries.set(index, value);
        } else {
            keys.add(-index - 1, key);
            entries.add(-index - 1, value);
        }
    }

    /** The values in key order. */
    public Values values() {
        return new Values();
    }

    public final class Values implements Iterable<V> {
        @Override
        public Iterator<V> iterator() {
            // A read-only view of the live list, so later puts show through it.
            return Collections.unmodifiableList(entries).iterator();
        }
    }
}
