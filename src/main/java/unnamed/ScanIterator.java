/*
 * A cursor over an index store's rows. Check hasNext before next, and use rewind or seek to
 * reposition.
 */
package unnamed;

/** Walks the stored entries of an index store between two keys, in key order. */
public interface ScanIterator {
    boolean hasNext();

    StoredRow next();

    /** Back to the first entry. */
    void rewind();

    /** Moves so that next() gives the first entry whose key is at least key. */
    void seek(int key);
}
