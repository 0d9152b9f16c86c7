/*
 * Compares 16 GUID bytes by content and prints them as a braced hex GUID.
 */
package unnamed;

import java.util.Arrays;

/** A 16-byte class id (GUID) in its binary layout. */
public class ClassId
{
	public final byte[] bytes;

	public ClassId(byte[] bytes) {
		this.bytes = bytes.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClassId && Arrays.equals(bytes, ((ClassId) o).bytes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(bytes);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("{");
		// The first three groups are stored little-endian, so their bytes print reversed, and each
		// -1 places a dash. For example, bytes 0 to 3 holding 01 02 03 04 print as "{04030201-".
		int[] order = {3, 2, 1, 0, -1, 5, 4, -1, 7, 6, -1, 8, 9, -1, 10, 11, 12, 13, 14, 15};
		for (int i : order) {
			if (i < 0) {
				b.append('-');
			} else {
				b.append(String.format("%02X", bytes[i] & 0xFF));
			}
		}
		return b.append('}').toString();
	}
}
