package unnamed;

public final class IndexEntry {
    public int position;
    public short length;

    /**
     * Index of this entry, with each slot taking 4 bytes and the first slot skipped.
     */
    public int getIndex() {
        // Example: position 12 gives 2. Positions 0 to 3 give -1.
        return (position / 4) - 1;
    }

    public IndexEntry(int position, short length) {
        this.position = position;
        this.length = length;
    }
}
