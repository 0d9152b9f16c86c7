package unnamed;

import org.apache.poi.hwpf.sprm.SprmOperation;

public final class ByteArrayReader {
    public byte[] data;
    public int position;

    public ByteArrayReader(byte[] data, int startIndex) {
        this.data = data;
        this.position = startIndex;
    }

    public SprmOperation readNext() {
        SprmOperation decodeSet = new SprmOperation(this.data, this.position);
        // Advances by the record's own size, so records are read back to back.
        position += decodeSet.size();
        return decodeSet;
    }

    /**
     * At least two bytes must be left: with 10 bytes, position 8 gives true and 9 gives false.
     */
    public boolean hasRemaining() {
        return (position < (data.length - 1));
    }
}
