/*
 * Gives SegmentMap implementations value equality: two maps are equal when their asMap() views are
 * equal. hashCode and toString both cast this to MapBackedSegmentMap and defer to its map field.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class AbstractMapEntry<K, V> implements SegmentMap<K, V> {
    @Override
    public int hashCode() {
        return ((MapBackedSegmentMap) this).map.hashCode();
    }

    @Override
    public String toString() {
        return ((MapBackedSegmentMap) this).map.toString();
    }

    @Override
    public boolean equals(@NullableDecl Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof SegmentMap) {
            return asMap().equals(((SegmentMap) other).asMap());
        }
        return false;
    }
}
