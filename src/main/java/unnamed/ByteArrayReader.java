package unnamed;

public final class ByteArrayReader {
    public byte[] data;
    public int position;

    public ByteArrayReader(byte[] data, int startIndex) {
        this.data = data;
        this.position = startIndex;
    }

    public ByteRecord readNext() {
        ByteRecord decodeSet = new ByteRecord(this.data, this.position);
        // Advances by the record's own c, so records are read back to back.
        position += decodeSet.c;
        return decodeSet;
    }

    /**
     * At least two bytes must be left: with 10 bytes, position 8 gives true and 9 gives false.
     */
    public boolean hasRemaining() {
        return (position < (data.length - 1));
    }
}
