package unnamed;

import android.os.Build;

/** Platform level and little-endian readers. */
public class Util
{
	public static final int SDK_INT = Build.VERSION.SDK_INT;

	public static short readShort(byte[] data, int offset) {
		return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
	}

	public static int readInt(byte[] data, int offset) {
		return (readShort(data, offset) & 0xFFFF) | readShort(data, offset + 2) << 16;
	}
}
