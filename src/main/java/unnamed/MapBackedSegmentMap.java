/*
 * Wraps a map the caller supplies; asMap returns that very object, so a change made through it or
 * through the public field shows in both.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/** A multimap kept as a map from each key to its values' collection. */
public abstract class MapBackedSegmentMap<K, V> extends AbstractMapEntry<K, V> {
    public final Map<K, Collection<V>> map;

    protected MapBackedSegmentMap(Map<K, Collection<V>> map) {
        this.map = map;
    }

    @Override
    public Map<K, Collection<V>> asMap() {
        return map;
    }
}
