/*
 * Holds static helpers that build fixed-width hex text. normalize lower-cases a value in a
 * locale-independent way.
 */
package unnamed;

import java.util.Locale;

/**
 * Hex text of bytes and ids, and the case-folded form of property values.
 */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** Two lower-case digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0". */
    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops sign extension: (byte) 0xa0 is -96, >> 4 gives -6, and
            // & 15 gives 10, so 'a'.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 15];
            out[i * 2 + 1] = DIGITS[bytes[i] & 15];
        }
        return new String(out);
    }

    /** Eight upper-case digits, e.g. 26 gives "0000001A". */
    public static String toHex(int value) {
        return String.format(Locale.ROOT, "%08X", value);
    }

    public static String normalize(String value) {
        // Locale.ROOT keeps case folding the same on every device, whatever its default locale's
        // rules.
        return value.toLowerCase(Locale.ROOT);
    }
}
