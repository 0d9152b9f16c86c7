/*
 * Exposes the platform's SDK level and reads little-endian numbers from byte arrays.
 */
package unnamed;

import android.os.Build;

/** Platform level and little-endian readers. */
public class Util
{
	public static final int SDK_INT = Build.VERSION.SDK_INT;

	public static short readShort(byte[] data, int offset) {
		// The low byte comes first: bytes 0x34, 0x12 give 0x1234.
		return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
	}

	public static int readInt(byte[] data, int offset) {
		// The low half is masked so its sign does not spread; the high half's sign becomes the
		// sign of the int.
		return (readShort(data, offset) & 0xFFFF) | readShort(data, offset + 2) << 16;
	}

	/** A number, or text holding one, as an int; anything else is 0. */
	public static int intValue(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				// "3.9" gives 3 by truncation; text that is not a number, and null, give 0.
				return (int) Double.parseDouble((String) value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
