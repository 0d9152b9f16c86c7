/*
 * Pairs an array with its filled length and a writable flag; none of the three can change after
 * construction.
 */
package unnamed;

/** A filled region of a byte array: bytes[0, length), and whether it may be written. */
public class ByteBlock
{
	public final byte[] bytes;
	public final int length;
	public final boolean writable;

	public ByteBlock(byte[] bytes, int length, boolean writable) {
		this.bytes = bytes;
		this.length = length;
		this.writable = writable;
	}
}
