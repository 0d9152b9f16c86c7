/*
 * Exposes an ImmutableMapEntrySet's flat entries array as an immutable list with one key/value
 * entry per pair.
 */
package unnamed;

import java.util.AbstractMap;

/**
 * Read-only list over map.entries, where keys and values alternate in pairs.
 */
public final class EntryListView extends ImmutableListBase {
    public final ImmutableMapEntrySet map;

    public EntryListView(ImmutableMapEntrySet map0) {
        map = map0;
    }

    @Override
    public final Object get(int i) {
        // The bound is map.length, the pair count, not the array length.
        CollectionSupport.checkElementIndex(i, map.length);
        // Pair i sits at slots 2i and 2i + 1; e.g. i = 2 reads slots 4 and 5.
        int keyIndex = i * 2;
        Object key = map.entries[keyIndex];
        Object value = map.entries[keyIndex + 1];
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final int size() {
        return map.length;
    }
}
