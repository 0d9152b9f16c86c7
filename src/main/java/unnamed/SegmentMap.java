/*
 * Declares one view, asMap, that exposes every key with its values.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/** A map from each key to the collection of its values (a multimap). */
public interface SegmentMap<K, V> {
    Map<K, Collection<V>> asMap();
}
