/*
 * Adapts one seekable stream to two source interfaces. Subclasses implement the stream operations,
 * and the interface methods delegate to them: position and getPosition go to tell, setLimit to
 * setLength, and newInputStream to asInputStream.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A positioned byte stream that is both a ByteSource and a ReadableSource2; the source
 * operations are expressed through seek, tell, setLength and slice.
 */
public abstract class SeekableStream extends ByteSource implements ReadableSource2
{
	public abstract ReadableSource2 slice();

	public abstract void seek(long offset);

	public abstract long seekRelative(long offset);

	public abstract long tell();

	public abstract InputStream asInputStream();

	public abstract void setLength(long length);

	public abstract byte[] toByteArray();

	@Override
	public abstract OutputStream getOutputStream();

	@Override
	public abstract int read(byte[] b, int off, int len);

	@Override
	public abstract int read();

	@Override
	public abstract long length();

	@Override
	public boolean isSeekable() {
		return true;
	}

	@Override
	public long position() {
		return tell();
	}

	@Override
	public abstract long skip(long n);

	@Override
	public InputStream newInputStream() {
		return asInputStream();
	}

	@Override
	public void setPosition(long position) {
		seek(position);
		// eof is recomputed on every reposition: seeking to the length or beyond marks end of
		// input, and seeking back clears it.
		eof = position >= length();
	}

	@Override
	public long getPosition() {
		return tell();
	}

	@Override
	public void setLimit(long limit) {
		setLength(limit);
	}

	@Override
	public boolean isEmpty() {
		// Emptiness depends on total length, not on the bytes left after the position.
		return length() == 0;
	}

	@Override
	public ReadableSource2 duplicate() {
		// A duplicate is whatever slice returns.
		return slice();
	}

	@Override
	public void close() {
	}
}
