package unnamed;

/**
 * Walks the positions of stored rows or cells.
 */
public interface CellIterator {
    /** The next position, or a negative number at the end. */
    int next();

    /**
     * Continues after the entry with the given index, which now stands at position; used after
     * entries were removed while walking.
     */
    void resync(int index, int position);

    /** Back to before the first position. */
    void reset();

    /** Moves so that next() gives the first position whose key is at least key. */
    void seekTo(int key);
}
