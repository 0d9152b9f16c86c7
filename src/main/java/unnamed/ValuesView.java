/*
 * A live view of the map. Iteration uses the delegate map's values when CompactHashMap has a
 * delegate, and otherwise walks the map through ArrayBackedView. size and clear act on the map
 * itself.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

/** The values of a CompactHashMap, backed by it. */
public final class ValuesView extends AbstractCollection {
    public final CompactHashMap map;

    public ValuesView(CompactHashMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        Map delegate = map.delegateMap();
        return delegate != null ? delegate.values().iterator() : new ArrayBackedView(map);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }
}
