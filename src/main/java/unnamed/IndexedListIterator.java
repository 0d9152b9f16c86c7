package unnamed;

import com.google.common.collect.UnmodifiableListIterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends UnmodifiableListIterator<Object> {
    public final int size;
    public int cursor;
    public final List<Object> list;

    public IndexedListIterator(List<Object> list, int start) {
        int size1 = list.size();
        Preconditions.checkPositionIndex(start, size1);
        this.size = size1;
        this.cursor = start;
        this.list = list;
    }

    /**
     * Returns {@code true} if this list iterator has more elements when traversing the list in the
     * forward direction.
     */
    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    /**
     * Advances this iterator to the next position and returns the data there.
     */
    @Override
    public final Object next() {
        if (this.hasNext()) {
            return this.list.get(this.cursor++);
        }
        throw new NoSuchElementException();
    }

    /**
     * Returns {@code true} if this list iterator has more elements when traversing the list in the
     * reverse direction.
     */
    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    /**
     * Moves this iterator to the previous position and returns the data there.
     */
    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            return this.list.get( --this.cursor );
        }
        throw new NoSuchElementException();
    }

    /**
     * Returns the index of the element that would be returned by a future call to {@code
     * next()}.
     */
    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    /**
     * Returns the index of the element that would be returned by a future call to {@code
     * previous()}.
     */
    @Override
    public final int previousIndex()
    {
        return this.cursor - 1;
    }
}
