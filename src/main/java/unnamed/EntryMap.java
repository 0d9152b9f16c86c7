/*
 * Exposes the base map's array list and overflow map under public names, captured once at
 * construction, and adds removal by array position.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** SmallSortedMapBase as FieldIterator walks it: the sorted array entries, then the hash (overflow) entries. */
public class EntryMap<K, V> extends SmallSortedMapBase<K, V> {
    public final List<Entry> arrayEntries = entryList;
    public final Map<K, V> hashEntries = overflow;

    public EntryMap(int maxArraySize, Comparator<? super K> comparator) {
        super(maxArraySize, comparator);
    }

    public static void checkModification(EntryMap<?, ?> map) {
        map.checkMutable();
    }

    /** Removes the array entry at index; the first overflow entry moves up into the array. */
    public V removeFromArray(int index) {
        // Removing array entry 1 of [a, b, c] with overflow {d, e} leaves [a, c, d] and {e}: the
        // smallest overflow key fills the freed slot at the end.
        checkMutable();
        V old = entryList.remove(index).value;
        if (!overflow.isEmpty()) {
            Map.Entry<K, V> first = overflow.pollFirstEntry();
            entryList.add(new Entry(first.getKey(), first.getValue()));
        }
        return old;
    }
}
