/*
 * Segment map that only forwards its owner map and count to the base-class constructor.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

public class CacheSegment<K, V> extends SegmentBase<K, V> implements SegmentMap<K, V> {

  public CacheSegment(ImmutableMap owner, int count) {
    super(owner, count);
    SmallImmutableList<Object> empty = SmallImmutableList.EMPTY;
  }
}
