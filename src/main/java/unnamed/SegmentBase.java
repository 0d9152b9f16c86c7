/*
 * Keeps a total value count, fixed at construction and never recomputed, beside the owner map that
 * MapBackedSegmentMap wraps.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/** A read-only multimap over its owner map from each key to its values, holding count values in all. */
public abstract class SegmentBase<K, V> extends MapBackedSegmentMap<K, V> {
    public final int count;

    @SuppressWarnings("unchecked")
    protected SegmentBase(Map<K, ? extends Collection<V>> owner, int count) {
        // The unchecked cast lets a map with a narrower collection type back the multimap.
        super((Map<K, Collection<V>>) owner);
        this.count = count;
    }
}
