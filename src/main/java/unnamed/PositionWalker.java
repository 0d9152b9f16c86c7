/*
 * Iterates over a row's positions from from to to inclusive, in either direction, and publishes
 * each returned position as the row's current one. reset, seekTo and resync move the next
 * position; resync also lowers the upper bound after removals. Callers read until next returns -1.
 */
package unnamed;

/** Walks the positions from..to of a row, forwards or backwards; -1 once past the end. */
public class PositionWalker implements CellIterator, ColumnIterator {
    public final RowRecord row;
    public int from;
    public int to;
    public final boolean reverse;
    public int next;

    public PositionWalker(RowRecord row, int from, int to, boolean reverse) {
        this.row = row;
        this.from = from;
        this.to = to;
        this.reverse = reverse;
        this.reset();
    }

    @Override
    public int next() {
        // Any next outside from..to ends the walk. This covers both directions and an empty range
        // where from > to.
        if (this.next < this.from || this.next > this.to) {
            return -1;
        }
        // row.current is set before returning, so code working on the row can see which entry is
        // being visited.
        this.row.current = this.next;
        // Post-increment returns the old value, so from 2 to 4 going forward yields 2, 3, 4 and
        // then -1.
        return this.reverse ? this.next-- : this.next++;
    }

    /** Entries were removed: the entry with index now stands at position. */
    @Override
    public void resync(int index, int position) {
        // After removals the row may be shorter, so to is capped at its last position.
        this.to = Math.min(this.to, this.row.size() - 1);
        // The walk continues from the neighbour of position in its direction, so the entry there
        // is not visited again.
        this.next = this.reverse ? position - 1 : position + 1;
    }

    @Override
    public void reset() {
        this.next = this.reverse ? this.to : this.from;
    }

    @Override
    public void seekTo(int key) {
        // Going forward, the walk starts at row.lowerBound(key) but never before from. Going
        // backward, it starts one before lowerBound(key + 1) but never after to.
        this.next = this.reverse ? Math.min(this.to, this.row.lowerBound(key + 1) - 1) : Math.max(this.from, this.row.lowerBound(key));
    }
}
