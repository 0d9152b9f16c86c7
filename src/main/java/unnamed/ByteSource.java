/*
 * Adapts an InputStream to a reader that counts consumed bytes in pos. Moving backwards resets the
 * stream to the mark set at construction and then skips forward, so it needs mark support. Moving
 * forwards only skips. eof records that a read or skip ran out of data.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A byte input with a position. This base reads an InputStream forwards; it can move back only
 * when that stream supports mark. SeekableStream overrides the positioning.
 */
public class ByteSource extends InputStream
{
	public InputStream in;
	public boolean eof;
	protected long pos;

	protected ByteSource() {
	}

	public ByteSource(InputStream in) {
		this.in = in;
		if (in.markSupported()) {
			// setPosition resets to this start mark, set with no read limit, when moving back.
			in.mark(Integer.MAX_VALUE);
		}
	}

	public boolean isSeekable() {
		return false;
	}

	/** The total length, or -1 when the underlying stream does not tell. */
	public long length() {
		try {
			// Only a mark-capable stream reports a length, taken as bytes consumed plus what
			// available() says remains.
			return in.markSupported() ? pos + in.available() : -1;
		} catch (IOException e) {
			return -1;
		}
	}

	public long position() {
		return pos;
	}

	@Override
	public int read() {
		byte[] one = new byte[1];
		return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
	}

	@Override
	public int read(byte[] b, int off, int len) {
		int total = 0;
		try {
			// One InputStream read may return fewer bytes than asked for, hence the loop. An
			// IOException ends the loop as if the data had ended.
			while (total < len) {
				int n = in.read(b, off + total, len - total);
				if (n < 0) {
					eof = true;
					break;
				}
				total += n;
			}
		} catch (IOException e) {
			eof = true;
		}
		pos += total;
		// Returns -1 only when nothing was read at the end; a short final read returns its count.
		return total == 0 && eof ? -1 : total;
	}

	/** Reads a little-endian 16-bit word into buf[0..1]; -1 and eof at the end of the data. */
	public int readWord(byte[] buf) {
		if (read(buf, 0, 2) != 2) {
			eof = true;
			return -1;
		}
		return (buf[0] & 0xFF) | (buf[1] & 0xFF) << 8;
	}

	/** Moves by n bytes, backwards when n is negative. */
	public void skip(int n) {
		setPosition(position() + n);
	}

	/** origin 0: from the start, 1: from the current position, 2: from the end. */
	public void seek(int offset, int origin) {
		long base = origin == 0 ? 0 : origin == 1 ? position() : length();
		setPosition(base + offset);
	}

	public void setPosition(long target) {
		try {
			if (target < pos) {
				// Goes back to the start mark. Without mark support, reset throws and the move
				// fails with IllegalStateException.
				in.reset();
				pos = 0;
			}
			while (pos < target) {
				long n = in.skip(target - pos);
				// A skip that makes no progress counts as the end of the data: eof is set and pos
				// stays short of the target.
				if (n <= 0) {
					eof = true;
					return;
				}
				pos += n;
			}
			eof = false;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot move to " + target, e);
		}
	}

	/** Closes the underlying stream; errors on close are of no use to the reader. */
	public void dispose() {
		try {
			in.close();
		} catch (java.io.IOException ignored) {
		}
	}
}
