/*
 * Iterates list positions from..to of a RowStore, forward or reversed. hasNext checks both bounds,
 * so it works in either direction and is false from the start when from is greater than to. next
 * records the position it returned in last, which currentRow uses, and seek repositions the walk
 * by row number.
 */
package unnamed;

/** Walks the rows at positions from..to of a store. */
public class RowWalker implements RangeIterator, BlockWalker, ScanIterator {
    public final RowStore store;
    public final int from;
    public final int to;
    public final boolean reverse;
    public int next;
    public int last = -1;

    public RowWalker(RowStore store, int from, int to, boolean reverse) {
        this.store = store;
        this.from = from;
        this.to = to;
        this.reverse = reverse;
        this.rewind();
    }

    @Override
    public boolean hasNext() {
        return this.next >= this.from && this.next <= this.to;
    }

    @Override
    public StoredRow next() {
        // The returned row is at the old value of next, which then moves one step in the walk's
        // direction.
        this.last = this.reverse ? this.next-- : this.next++;
        return this.store.rows.get(this.last);
    }

    @Override
    public StoredRow current() {
        return this.next();
    }

    @Override
    public RowView currentRow() {
        // Reads the row at last, so next() must have run first; the view is not cached.
        return this.store.rowAt(this.last, false);
    }

    @Override
    public void rewind() {
        this.next = this.reverse ? this.to : this.from;
    }

    @Override
    public void seek(int key) {
        int position = this.store.indexOf(key);
        // An absent key places a forward walk on the first row after it and a reverse walk on the
        // last row before it; for rows 2, 5 and 9, key 6 gives 2 or 1.
        this.next = position < 0 ? (this.reverse ? -position - 2 : -position - 1) : position;
    }
}
