/*
 * Holds one public byte array with no size or bounds tracking.
 */
package unnamed;

public class ByteBuffer2 {
	public byte[] data;
}
