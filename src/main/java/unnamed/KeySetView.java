/*
 * Live key-set view over a CompactHashMap: size, contains and clear go straight to the map.
 * Iteration and removal use the map's delegate key set when the map has a delegate, and the
 * compact storage otherwise.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class KeySetView extends AbstractSet {
    public final CompactHashMap map;

    public KeySetView(CompactHashMap compactHashMap) {
        super();
        this.map = compactHashMap;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap map = this.map;
        Map delegate = map.delegateMap();
        // The delegate is checked on every call, so each new iterator follows whichever storage
        // the map uses at that moment.
        return delegate != null ? delegate.keySet().iterator() : new CompactKeyIterator(map);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean remove(@NullableDecl Object obj) {
        Map delegate = this.map.delegateMap();
        if (delegate != null) {
            return delegate.keySet().remove(obj);
        }
        // removeInternal returns the NOT_FOUND marker when it finds nothing, so this yields true
        // only when some other value comes back.
        return this.map.removeInternal(obj) != CompactHashMap.NOT_FOUND;
    }
}
