/*
 * Reads fixed-size little-endian numbers byte by byte from a stream, turning end-of-stream and I/O
 * errors into IllegalStateException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads little-endian values from a stream; reading past the end throws IllegalStateException. */
public class BaseReader
{
	public final InputStream input;

	public BaseReader(InputStream input) {
		this.input = input;
	}

	public byte readByte() {
		try {
			int b = input.read();
			if (b < 0) {
				throw new IllegalStateException("Unexpected end of stream");
			}
			return (byte) b;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private long readLE(int bytes) {
		long v = 0;
		for (int i = 0; i < bytes; i++) {
			// Byte i is shifted up by i*8 bits, so the bytes 0x34, 0x12 give 0x1234; masking with
			// 0xFFL stops a negative byte from sign-extending.
			v |= (readByte() & 0xFFL) << (8 * i);
		}
		return v;
	}

	public short readShort() {
		// The cast keeps the sign: the bytes 0xFF, 0xFF give -1, while readWord gives 65535.
		return (short) readLE(2);
	}

	/** An unsigned 16-bit value. */
	public int readWord() {
		return (int) readLE(2);
	}

	public int readInt() {
		return (int) readLE(4);
	}

	public long readUnsignedInt() {
		// Kept as a long, so four 0xFF bytes give 4294967295 rather than -1.
		return readLE(4);
	}

	public byte[] readBytes(int count) {
		byte[] bytes = new byte[count];
		for (int i = 0; i < count; i++) {
			bytes[i] = readByte();
		}
		return bytes;
	}

	public short readInt16() {
		return readShort();
	}

	public int readUInt16() {
		return (int) readLE(2);
	}

	public long readUInt32() {
		return readLE(4);
	}

	/** A 16-bit element count, as the metafile records store it. */
	public int readCount() {
		// Read as signed, so a stored 0xFFFF gives -1.
		return readShort();
	}

	/** The first eight bytes of a file, which identify its format. */
	public long readSignature() {
		return readLE(8);
	}
}
