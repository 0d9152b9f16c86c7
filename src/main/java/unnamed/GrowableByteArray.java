/*
 * Append-only buffer: every write calls ensureCapacity first, and the methods here never read
 * bytes past size.
 */
package unnamed;

/** A byte array that grows as bytes are written at its end; size is the count written so far. */
public class GrowableByteArray {
    public byte[] bytes;
    public int size;

    public GrowableByteArray(int capacity) {
        // Capacity is at least 16, so 0 or a negative value still gives 16 bytes.
        this.bytes = new byte[Math.max(capacity, 16)];
    }

    /** Makes room for count more bytes. */
    public void ensureCapacity(int count) {
        // Grows to twice the length or to the exact need, whichever is larger: length 16, size 10
        // and count 20 give max(32, 30) = 32, and only the first size bytes are copied.
        if (size + count > bytes.length) {
            byte[] grown = new byte[Math.max(bytes.length * 2, size + count)];
            System.arraycopy(bytes, 0, grown, 0, size);
            bytes = grown;
        }
    }

    public void write(byte[] source, int offset, int count) {
        ensureCapacity(count);
        System.arraycopy(source, offset, bytes, size, count);
        size += count;
    }

    public void writeByte(byte value) {
        ensureCapacity(1);
        bytes[size++] = value;
    }

    /** Skips count bytes, left zero for the caller to fill in later. */
    public void reserve(int count) {
        ensureCapacity(count);
        // The methods here write only below size, so a newly grown or untouched range stays zero
        // until the caller fills it.
        size += count;
    }
}
