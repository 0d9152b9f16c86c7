/*
 * Shortcuts for starting and joining StringBuilders, concatenating text and decoding UTF-8 bytes.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** String building helpers. */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start, int number, String end) {
        // E.g. builder("Sheet", 3, "!") holds "Sheet3!", and the caller may keep appending to it.
        return new StringBuilder(start).append(number).append(end);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder joinBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    /** Decodes UTF-8 bytes. */
    public static String fromUtf8(byte[] bytes) {
        // Malformed UTF-8 sequences become the replacement character rather than throwing.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
