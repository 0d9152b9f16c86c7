/*
 * Walks a CompactHashMap's entries by dense index, from 0 to size - 1, and lets each subclass
 * choose what an index yields through getElement. Every next and remove first compares
 * map.metadata with a snapshot taken at construction. remove deletes the entry through the map and
 * then adjusts both the snapshot and the cursor, so iteration can go on afterwards.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a CompactHashMap's dense entry arrays in insertion order, giving getElement(index) for each
 * entry; fails fast when the map changes other than through remove().
 */
public abstract class ArrayView<T> implements Iterator<T> {
    public final CompactHashMap map;
    /**
     * Raised by remove just before it changes the map, so this iterator's own removals don't trip
     * the check.
     */
    public int expectedMetadata;
    public int currentIndex;
    /**
     * A value of -1 means next has not been called since construction or since the last remove,
     * and remove refuses that state.
     */
    public int indexToRemove = -1;

    public ArrayView(CompactHashMap map, Object unused) {
        this.map = map;
        this.expectedMetadata = map.metadata;
        this.currentIndex = map.isEmpty() ? -1 : 0;
    }

    public abstract T getElement(int index);

    @Override
    public boolean hasNext() {
        return currentIndex >= 0;
    }

    @Override
    public T next() {
        checkModification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        indexToRemove = currentIndex;
        T result = getElement(currentIndex);
        // Past the last entry the cursor becomes -1. With size 3 and index 2, the next index 3 is
        // not below 3, so it becomes -1.
        currentIndex = currentIndex + 1 < map.size ? currentIndex + 1 : -1;
        return result;
    }

    @Override
    public void remove() {
        checkModification();
        CollectionSupport.checkState(indexToRemove >= 0, "no calls to next() since the last call to remove()");
        // Advanced before map.remove so that this iterator's own removal is not reported as
        // concurrent. The step must equal the change that remove makes to metadata.
        expectedMetadata += 32;
        map.remove(map.keys[indexToRemove]);
        // the last entry moved into the removed slot, so the current one is one step back
        currentIndex--;
        // If next had just returned the last entry, currentIndex was -1 and is now -2, which
        // hasNext still reads as finished.
        indexToRemove = -1;
    }

    private void checkModification() {
        if (map.metadata != expectedMetadata) {
            throw new ConcurrentModificationException();
        }
    }
}
