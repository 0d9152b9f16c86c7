/*
 * Reports the platform name and the display density. It also writes fixed-size integer fields into
 * byte buffers in either byte order, optionally as an offset from a base.
 */
package unnamed;

import android.content.res.Resources;

/** Facts about the platform the engine runs on, and the byte order it writes in. */
public class Platform {
    public static final String name = "Android";

    /** Dots per inch of the display. */
    public static float getDpi() {
        // Reads the system display metrics, so per-context configuration is ignored; the int
        // density is widened to float.
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * Writes a reference field of four bytes: the value itself, or for a relative reference its
     * distance from base.
     */
    public static void writeInt(byte[] buffer, int offset, int value, int base, boolean littleEndian, boolean relative) {
        // A relative field stores the difference, so value 120 with base 100 writes 20. Only the
        // low four bytes are kept.
        write(buffer, offset, relative ? value - base : value, 4, littleEndian);
    }

    /** writeInt for a two-byte field. */
    public static void writeShort(byte[] buffer, int offset, int value, int base, boolean littleEndian, boolean relative) {
        write(buffer, offset, relative ? value - base : value, 2, littleEndian);
    }

    private static void write(byte[] buffer, int offset, int value, int size, boolean littleEndian) {
        for (int i = 0; i < size; i++) {
            // Byte i takes its bits from the low end when little-endian and from the high end
            // otherwise, so 0x01020304 is written as 04 03 02 01 or as 01 02 03 04.
            int shift = 8 * (littleEndian ? i : size - 1 - i);
            buffer[offset + i] = (byte) (value >> shift);
        }
    }
}
