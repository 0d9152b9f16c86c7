/*
 * Appends byte ranges into one array that grows as needed, then wraps the bytes in a ByteBlock.
 */
package unnamed;

import java.util.Arrays;

/** Collects bytes in a growing array. */
public class ByteArrayBuilder
{
	private byte[] buffer;
	private int count;

	public ByteArrayBuilder(int capacity) {
		buffer = new byte[capacity];
	}

	public void write(byte[] b, int offset, int length) {
		if (count + length > buffer.length) {
			// Grows to double the size or to the exact need, whichever is larger. Example:
			// capacity 4 holding 3 bytes, when 10 more are written, grows to 13.
			buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, count + length));
		}
		System.arraycopy(b, offset, buffer, count, length);
		count += length;
	}

	/** The collected bytes; copy trims them into a new array, else the buffer is handed over. */
	public ByteBlock build(boolean copy, boolean writable) {
		// Without copy, the array passed on may be longer than count.
		return new ByteBlock(copy ? Arrays.copyOf(buffer, count) : buffer, count, writable);
	}
}
