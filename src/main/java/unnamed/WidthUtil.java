/*
 * Counts text width as one per UTF-16 unit, or optionally two for each full-width character.
 */
package unnamed;

/** Text widths counted in characters. */
public class WidthUtil {
    /**
     * The width of text in characters; with wideAsTwo, full-width characters (CJK ideographs,
     * kana, Hangul, full-width forms) count two.
     */
    public static int textWidth(String text, boolean wideAsTwo) {
        // Null counts as width 0, the same as an empty string.
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each UTF-16 unit is tested on its own, so a surrogate pair counts 2 either way. For
            // example, a日 is 3 with wideAsTwo and 2 without.
            boolean wide = c >= 0x1100 && c <= 0x115F || c >= 0x2E80 && c <= 0xA4CF || c >= 0xAC00 && c <= 0xD7A3
                    || c >= 0xF900 && c <= 0xFAFF || c >= 0xFE30 && c <= 0xFE4F || c >= 0xFF00 && c <= 0xFF60 || c >= 0xFFE0 && c <= 0xFFE6;
            width += wide && wideAsTwo ? 2 : 1;
        }
        return width;
    }
}
