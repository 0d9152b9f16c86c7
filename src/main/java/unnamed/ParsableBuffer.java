/*
 * A reusable read buffer: resize reuses the array when it is big enough, setData adopts a caller's
 * array, and readers advance position toward limit.
 */
package unnamed;

/** Bytes read by position: data[position, limit) are left to read. */
public final class ParsableBuffer {
    public byte[] data = ByteArrays.EMPTY;
    public int position;
    public int limit;

    /** Makes room for limit bytes (keeping the array when it is large enough) and reads from 0. */
    public void resize(int limit) {
        // Example: with a 100-byte array, resize(40) keeps the array and its old bytes, while
        // resize(200) allocates a new zeroed one.
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        position = 0;
    }

    public void setData(byte[] data) {
        this.data = data;
        limit = data.length;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
