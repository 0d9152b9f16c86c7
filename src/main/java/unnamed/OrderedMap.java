/*
 * The TreeMap is built lazily on first access. Set comparator before the first get, put, size or
 * values call, because later changes to it have no effect. Values are handed out through
 * ValueView, which wraps the map's live values collection.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

/** A map kept sorted by its comparator's order of the keys (natural order while none is set). */
public class OrderedMap<K, V> {
    public Comparator comparator;
    private TreeMap<K, V> map;

    @SuppressWarnings("unchecked")
    private TreeMap<K, V> map() {
        // With a null comparator the TreeMap uses natural ordering, so keys must then be
        // Comparable and not null.
        if (map == null) {
            map = new TreeMap<>((Comparator<? super K>) comparator);
        }
        return map;
    }

    public V get(K key) {
        return map().get(key);
    }

    public V put(K key, V value) {
        return map().put(key, value);
    }

    public int size() {
        return map().size();
    }

    public Collection<V> values() {
        // The view is live, so later puts show through it.
        return new ValueView<>(map().values());
    }

    /** The values in key order, read-only. */
    public static class ValueView<V> extends AbstractCollection<V> {
        private final Collection<V> values;

        ValueView(Collection<V> values) {
            this.values = values;
        }

        @Override
        public Iterator<V> iterator() {
            Iterator<V> it = values.iterator();
            return new Iterator<V>() {
                // The wrapping iterator keeps Iterator's default remove, which throws
                // UnsupportedOperationException. Values therefore cannot be removed through the
                // view.
                public boolean hasNext() {
                    return it.hasNext();
                }

                public V next() {
                    return it.next();
                }
            };
        }

        @Override
        public int size() {
            return values.size();
        }
    }
}
