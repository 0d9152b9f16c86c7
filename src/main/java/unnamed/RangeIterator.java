/*
 * Walks stored rows one at a time, each returned as a StoredRow.
 */
package unnamed;

/** Walks the stored rows between two row numbers. */
public interface RangeIterator {
    boolean hasNext();

    /** Moves to the next row and returns its record. */
    StoredRow current();
}
