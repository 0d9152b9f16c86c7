/*
 * getElement snapshots the key and value at an index into a SimpleEntry.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

/** Iterates a CompactHashMap's entries; setValue writes through to the map. */
public final class EntrySetIterator extends ArrayView<Map.Entry<Object, Object>> {
    public EntrySetIterator(CompactHashMap map) {
        super(map, null);
    }

    @Override
    public Map.Entry<Object, Object> getElement(int index) {
        final Object key = map.keys[index];
        return new AbstractMap.SimpleEntry<Object, Object>(key, map.values[index]) {
            @Override
            public Object setValue(Object value) {
                // Updates the snapshot and then puts into the map, returning put's result rather
                // than SimpleEntry's old value.
                super.setValue(value);
                return map.put(key, value);
            }
        };
    }
}
