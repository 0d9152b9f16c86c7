/*
 * A byte buffer that grows as bytes are added: append and pad call ensure first, so data.length is
 * the capacity and only the first length bytes count.
 */
package unnamed;

import java.util.Arrays;

/** A growable byte array: data holds length bytes. */
public class ByteVector
{
	public byte[] data;
	public int length;

	public ByteVector(int capacity) {
		// The capacity is at least 1, so the doubling in ensure always makes the array larger.
		data = new byte[Math.max(capacity, 1)];
	}

	public void append(byte b) {
		ensure(1);
		data[length++] = b;
	}

	public void append(byte[] bytes, int offset, int count) {
		ensure(count);
		System.arraycopy(bytes, offset, data, length, count);
		length += count;
	}

	/** Appends count zero bytes. */
	public void pad(int count) {
		// Relies on the bytes past length being zero: these methods never lower length, and both
		// new arrays and Arrays.copyOf fill with zeros.
		ensure(count);
		length += count;
	}

	private void ensure(int extra) {
		if (length + extra > data.length) {
			// Growing to at least double the size keeps repeated single-byte appends cheap, and
			// taking length + extra covers a large append in one copy.
			data = Arrays.copyOf(data, Math.max(data.length * 2, length + extra));
		}
	}
}
