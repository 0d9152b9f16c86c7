/*
 * Exposes an entry's in-memory bytes through a ByteOutput that spans the whole array, with length
 * and read delegated to it.
 */
package unnamed;

/** The uncompressed data of a zip entry, read through source. */
public class ZipEntryStream
{
	public final ByteOutput source;

	public ZipEntryStream(byte[] data) {
		this.source = new ByteOutput(data, 0, data.length, false, false);
	}

	public long length() {
		return source.length();
	}

	public int read(byte[] b, int off, int len) {
		return source.read(b, off, len);
	}
}
