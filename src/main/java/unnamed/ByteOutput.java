/*
 * Keeps an in-memory stream whose position, length and capacity are absolute indexes into buffer.
 * Origin is subtracted only in the public length, position and seek results. Writes extend length,
 * and a stream that owns its array grows buffer through ensureCapacity. A stream over a caller's
 * array is fixed at index + count bytes and throws instead of growing.
 */
package unnamed;

import java.util.Arrays;

/**
 * A growable in-memory stream: it is read and written at position, over buffer[origin,
 * origin + length). A stream made over a given array cannot grow; getBuffer is allowed only when
 * the stream is exposable.
 */
public class ByteOutput extends ByteSource
{
	public byte[] buffer;
	public int origin;
	public int capacity;
	public boolean exposable;
	private final boolean expandable;
	private final boolean writable;
	private int length;
	private int position;

	public ByteOutput(int capacity) {
		this.buffer = new byte[capacity];
		this.capacity = capacity;
		this.exposable = true;
		this.expandable = true;
		this.writable = true;
	}

	public ByteOutput(byte[] buffer, int index, int count, boolean writable, boolean exposable) {
		this.buffer = buffer;
		this.origin = index;
		this.position = index;
		// Length and capacity are absolute indexes, so a view of count bytes starting at index
		// ends at index + count.
		this.length = index + count;
		this.capacity = index + count;
		this.writable = writable;
		this.exposable = exposable;
		this.expandable = false;
	}

	@Override
	public boolean isSeekable() {
		return true;
	}

	@Override
	public long length() {
		return length - origin;
	}

	@Override
	public long position() {
		return position - origin;
	}

	@Override
	public void setPosition(long value) {
		position = origin + (int) value;
		// Moving past the end is allowed: eof is set, and reads return -1 until something is
		// written there.
		eof = position >= length;
	}

	@Override
	public void seek(int offset, int origin) {
		seek((long) offset, origin);
	}

	/** origin 0: from the start, 1: from the current position, 2: from the end. */
	public long seek(long offset, int from) {
		long base = from == 0 ? this.origin : from == 1 ? position : length;
		if (base + offset < this.origin) {
			throw new IllegalArgumentException("Seek before the beginning of the stream");
		}
		position = (int) (base + offset);
		eof = position >= length;
		return position - this.origin;
	}

	@Override
	public int read() {
		if (position >= length) {
			eof = true;
			return -1;
		}
		return buffer[position++] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) {
		// n is zero or negative at or past the end. The call then returns -1, or 0 for a
		// zero-length request.
		int n = Math.min(len, length - position);
		if (n <= 0) {
			eof = true;
			return len == 0 ? 0 : -1;
		}
		System.arraycopy(buffer, position, b, off, n);
		position += n;
		return n;
	}

	public void write(byte[] b, int off, int len) {
		if (!writable) {
			throw new IllegalStateException("Stream is not writable");
		}
		int end = position + len;
		if (end > capacity) {
			ensureCapacity(end);
		}
		System.arraycopy(b, off, buffer, position, len);
		position = end;
		if (end > length) {
			length = end;
		}
	}

	public void setLength(long value) {
		int end = origin + (int) value;
		if (end > capacity) {
			ensureCapacity(end);
		} else if (end > length) {
			// Bytes between the old length and the new one may still hold data from before a
			// shrink, so they are zeroed to read back as 0.
			Arrays.fill(buffer, length, end, (byte) 0);
		}
		length = end;
		if (position > end) {
			position = end;
		}
	}

	private void ensureCapacity(int needed) {
		if (!expandable) {
			throw new IllegalStateException("Memory stream is not expandable");
		}
		// Grows to at least double the capacity and at least 256 bytes. Capacity 100 needing 150
		// becomes 256; capacity 300 needing 310 becomes 600.
		capacity = Math.max(needed, Math.max(256, capacity * 2));
		buffer = Arrays.copyOf(buffer, capacity);
	}

	public byte[] toByteArray() {
		// Copies only the used part, from origin, so later writes do not change the returned
		// array.
		return Arrays.copyOfRange(buffer, origin, length);
	}

	public byte[] getBuffer() {
		if (!exposable) {
			failNotExposable();
		}
		return buffer;
	}

	public void failNotExposable() {
		throw new IllegalStateException("The stream's internal buffer is not accessible");
	}

	@Override
	public void close() {
	}
}
