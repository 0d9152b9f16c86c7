/*
 * Keeps a sorted map in two parts: the lowest keys in entryList, searched by binary search, and
 * the rest in overflow. Whenever overflow is non-empty, entryList is full and every key in it
 * sorts before every overflow key. put and remove shift entries across the boundary to keep this,
 * so iterating entryList then overflow gives key order. After makeImmutable, every mutating call
 * throws.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A sorted map that keeps its first maxArraySize entries in a sorted array list and the rest in a
 * TreeMap; makeImmutable freezes it. Keys are ordered by the comparator, or naturally when it is null.
 */
public class SmallSortedMapBase<K, V> extends AbstractMap<K, V> {
    /**
     * With 0, every entry goes to overflow.
     */
    public final int maxArraySize;
    public final Comparator<? super K> comparator;
    public final List<Entry> entryList = new ArrayList<>();
    public final TreeMap<K, V> overflow;
    public boolean immutable;

    public SmallSortedMapBase(int maxArraySize, Comparator<? super K> comparator) {
        this.maxArraySize = maxArraySize;
        this.comparator = comparator;
        this.overflow = new TreeMap<>(comparator);
    }

    /**
     * An inner class, so setValue can check the owning map's immutability.
     */
    public final class Entry implements Map.Entry<K, V> {
        public final K key;
        public V value;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V newValue) {
            checkMutable();
            V old = value;
            value = newValue;
            return old;
        }
    }

    public int arrayEntryCount() {
        return entryList.size();
    }

    public Map.Entry<K, V> arrayEntryAt(int index) {
        return entryList.get(index);
    }

    public Iterable<Map.Entry<K, V>> overflowEntries() {
        return overflow.entrySet();
    }

    public void makeImmutable() {
        immutable = true;
    }

    public void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    @SuppressWarnings("unchecked")
    public int compare(K a, K b) {
        // With no comparator, keys must be Comparable, or the cast throws ClassCastException.
        return comparator != null ? comparator.compare(a, b) : ((Comparable<? super K>) a).compareTo(b);
    }

    /** The index of key in entryList, or -(insertion point) - 1. */
    public int binarySearch(K key) {
        // Example: keys [2, 5, 8] searched for 6 end with low = 2 and return -3. put turns that
        // into insert position 2.
        int low = 0;
        int high = entryList.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int c = compare(key, entryList.get(mid).key);
            if (c < 0) {
                high = mid - 1;
            } else if (c > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    @Override
    public int size() {
        return entryList.size() + overflow.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public V get(Object key) {
        int index = binarySearch((K) key);
        // Only array keys are found by the search; a miss falls back to the overflow tree.
        return index >= 0 ? entryList.get(index).value : overflow.get(key);
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        int index = binarySearch(key);
        if (index >= 0) {
            return entryList.get(index).setValue(value);
        }
        // A key already in overflow sorts after every array key, so its insert position is the
        // array size. This is always beyond the last slot, because overflow entries exist only
        // when the array is full.
        int insertAt = -(index + 1);
        if (insertAt >= maxArraySize) {
            return overflow.put(key, value);
        }
        // A full array gives up its largest entry to keep its size. Example: maxArraySize 2, keys
        // [1, 3], put 2 moves 3 to overflow and leaves [1, 2].
        if (entryList.size() == maxArraySize) {
            Entry last = entryList.remove(maxArraySize - 1);
            overflow.put(last.key, last.value);
        }
        entryList.add(insertAt, new Entry(key, value));
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V remove(Object key) {
        checkMutable();
        int index = binarySearch((K) key);
        if (index >= 0) {
            V old = entryList.remove(index).value;
            // Refills the freed slot with the smallest overflow key, so the array stays full while
            // overflow has entries.
            if (!overflow.isEmpty()) {
                Map.Entry<K, V> first = overflow.pollFirstEntry();
                entryList.add(new Entry(first.getKey(), first.getValue()));
            }
            return old;
        }
        return overflow.isEmpty() ? null : overflow.remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        entryList.clear();
        overflow.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                // The iterator runs over a snapshot taken when it is created. Its remove throws,
                // but entries still change through setValue unless the map is immutable.
                List<Map.Entry<K, V>> all = new ArrayList<Map.Entry<K, V>>(entryList);
                all.addAll(overflow.entrySet());
                return Collections.unmodifiableList(all).iterator();
            }

            @Override
            public int size() {
                return SmallSortedMapBase.this.size();
            }
        };
    }
}
