package unnamed;

import java.util.AbstractMap;

/**
 * Read-only list over map.e, where keys and values alternate in pairs.
 */
public final class EntryListView extends ReadOnlyIndexedList {
    public final ow7 map;

    public EntryListView(ow7 map0) {
        map = map0;
    }

    @Override
    public final Object get(int i) {
        CollectionSupport.checkElementIndex(i, map.f);
        // Example: index 2 reads the key at 4 and the value at 5.
        int keyIndex = i * 2;
        Object key = map.e[keyIndex];
        Object value = map.e[keyIndex + 1];
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final int size() {
        return map.f;
    }
}
