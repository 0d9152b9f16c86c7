/*
 * Views a CompactHashMap's keys array as an ArrayView, reading one element per index.
 */
package unnamed;

/** Iterates a CompactHashMap's keys. */
public final class CompactKeyIterator extends ArrayView<Object> {
    public CompactKeyIterator(CompactHashMap map) {
        super(map, null);
    }

    @Override
    public Object getElement(int index) {
        return map.keys[index];
    }
}
