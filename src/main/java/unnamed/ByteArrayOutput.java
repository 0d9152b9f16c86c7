/*
 * An in-memory read/write stream over one array. It is either growable from index 0 or fixed to
 * the window start..end of a caller's array. pos is an absolute index into the array, while
 * position and length are reported relative to start.
 */
package unnamed;

import java.util.Arrays;

/**
 * A byte stream in memory. It grows as it is written unless it wraps a fixed array; the bytes in use run from start
 * to end of the backing array.
 */
public class ByteArrayOutput extends ByteStream {
    private byte[] buffer;
    private final boolean expandable;
    private final boolean exposable;
    public int start;
    public int end;
    private int pos;

    public ByteArrayOutput() {
        this(0);
    }

    public ByteArrayOutput(int capacity) {
        buffer = new byte[capacity];
        expandable = true;
        exposable = true;
    }

    /** A stream over a copy-free view of the whole array, which cannot grow. */
    public ByteArrayOutput(byte[] bytes) {
        this(bytes, 0, bytes.length, true, false);
    }

    /** A stream over count bytes of the array from index, which cannot grow; exposable lets array() return it. */
    public ByteArrayOutput(byte[] bytes, int index, int count, boolean writable, boolean exposable) {
        buffer = bytes;
        start = index;
        end = index + count;
        pos = index;
        expandable = false;
        this.exposable = exposable;
    }

    @Override
    public int read(byte[] dest, int offset, int count) {
        // Returns 0, not -1, once pos reaches end.
        int n = Math.max(0, Math.min(count, end - pos));
        System.arraycopy(buffer, pos, dest, offset, n);
        pos += n;
        return n;
    }

    @Override
    public void write(byte[] src, int offset, int count) {
        int newEnd = pos + count;
        // A fixed stream may overwrite its window but never write past end, even when the array is
        // longer.
        if (newEnd > (expandable ? buffer.length : end)) {
            if (!expandable) {
                throw new IndexOutOfBoundsException("Memory stream is not expandable.");
            }
            // Grows to at least 256 bytes and at least double the size. Example: an empty stream
            // writing 10 bytes gets 256.
            buffer = Arrays.copyOf(buffer, Math.max(newEnd, Math.max(256, buffer.length * 2)));
        }
        System.arraycopy(src, offset, buffer, pos, count);
        pos = newEnd;
        // end only grows, so moving back and writing less keeps the old length.
        end = Math.max(end, newEnd);
    }

    @Override
    public long length() {
        return end - start;
    }

    public long getLength() {
        return length();
    }

    public long getSize() {
        return length();
    }

    public long size() {
        return length();
    }

    @Override
    public long position() {
        return pos - start;
    }

    public long getPosition() {
        return position();
    }

    @Override
    public void setPosition(long position) {
        // The position is relative to start. Example: start 10 and position 5 put pos at 15.
        pos = start + (int) position;
    }

    /** The bytes in use, copied. */
    public byte[] toByteArray() {
        return Arrays.copyOfRange(buffer, start, end);
    }

    public byte[] getBytes() {
        return toByteArray();
    }

    /** The backing array itself, which may be longer than the bytes in use. */
    public byte[] array() {
        // Only the growable constructors, and streams built with exposable set to true, hand out
        // the array.
        if (!exposable) {
            throw new IllegalStateException("The buffer of this stream is not exposable.");
        }
        return buffer;
    }

    public byte[] getBuffer() {
        return array();
    }
}
