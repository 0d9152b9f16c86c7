/*
 * A view whose elements are read by index straight from the values array of its CompactHashMap.
 */
package unnamed;

public final class ArrayBackedView extends ArrayView {
    public final CompactHashMap backingStore;

    public ArrayBackedView(CompactHashMap compactHashMap) {
        super(compactHashMap, null);
        this.backingStore = compactHashMap;
    }

    @Override
    public final Object getElement(int index) {
        return this.backingStore.values[index];
    }
}
