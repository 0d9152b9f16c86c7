/*
 * Holds exactly 16 bytes in the stored layout. The string constructor and format convert between
 * that layout and the written digit order by reversing the first three fields, so parsing and
 * formatting undo each other for 32-digit input. Instances are immutable: bytes are copied in and
 * cloned out, and equality and hashing go by content.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A 16-byte globally unique identifier in the Windows byte layout: a 4-byte and two 2-byte fields
 * stored little-endian, then 8 bytes as they are.
 */
public class GuidBytes {
    public static final GuidBytes NONE = new GuidBytes(new byte[16]);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] bytes;

    public GuidBytes(byte[] bytes) {
        // copyOf pads with zeros or truncates, so any input length yields 16 bytes.
        this.bytes = Arrays.copyOf(bytes, 16);
    }

    /** Parses 32 hex digits, with or without hyphens and braces. */
    public GuidBytes(String text) {
        String hex = text.replace("-", "").replace("{", "").replace("}", "");
        // Only the length is checked here; a pair that is not hex makes Integer.parseInt throw
        // NumberFormatException.
        if (hex.length() != 32) {
            throw new IllegalArgumentException("Not a GUID: " + text);
        }
        byte[] b = new byte[16];
        for (int i = 0; i < 16; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        // the first three fields are written most significant byte first
        reverse(b, 0, 4);
        reverse(b, 4, 2);
        reverse(b, 6, 2);
        // For example, 00112233-4455-6677-8899-aabbccddeeff is stored as 33 22 11 00 55 44 77 66
        // 88 99 aa bb cc dd ee ff.
        this.bytes = b;
    }

    private static void reverse(byte[] b, int from, int length) {
        // Swaps from both ends toward the middle; length 2 makes one swap and length 4 makes two.
        for (int i = 0; i < length / 2; i++) {
            byte t = b[from + i];
            b[from + i] = b[from + length - 1 - i];
            b[from + length - 1 - i] = t;
        }
    }

    /** A new random (version 4) identifier. */
    public static GuidBytes instance() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        // In this layout byte 7 is the high byte of the third field, so its top nibble 4 shows as
        // the first digit of the third group; byte 8 keeps its low six bits under the top bits 10.
        b[7] = (byte) ((b[7] & 0x0f) | 0x40);
        b[8] = (byte) ((b[8] & 0x3f) | 0x80);
        return new GuidBytes(b);
    }

    /** The 16 bytes. */
    public byte[] nextBytes() {
        // Returns a clone, so callers cannot change the identifier.
        return bytes.clone();
    }

    public static boolean areEqual(GuidBytes a, GuidBytes b) {
        // Two nulls are equal; a null and a non-null are not.
        return a == null ? b == null : a.equals(b);
    }

    /** "N": 32 digits; "D": hyphenated; "B": hyphenated in braces. Lower-case hex. */
    public String format(String style) {
        byte[] b = bytes.clone();
        reverse(b, 0, 4);
        reverse(b, 4, 2);
        reverse(b, 6, 2);
        StringBuilder sb = new StringBuilder(38);
        for (int i = 0; i < 16; i++) {
            // Any style other than N gets hyphens before bytes 4, 6, 8 and 10, giving groups of 8,
            // 4, 4, 4 and 12 digits; only B adds braces, so an unknown style formats like D.
            if (!"N".equals(style) && (i == 4 || i == 6 || i == 8 || i == 10)) {
                sb.append('-');
            }
            sb.append(Character.forDigit((b[i] >> 4) & 0xf, 16)).append(Character.forDigit(b[i] & 0xf, 16));
        }
        return "B".equals(style) ? "{" + sb + "}" : sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GuidBytes && Arrays.equals(bytes, ((GuidBytes) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return format("D");
    }
}
