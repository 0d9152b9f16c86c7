/*
 * Row-by-row iteration over a range: check hasNext before next, and read currentRow after next.
 */
package unnamed;

/** Walks the stored rows of a range one at a time. */
public interface BlockWalker {
    boolean hasNext();

    /** The record of the next row. */
    StoredRow next();

    /** The row last returned by next, with its live cells. */
    RowView currentRow();
}
