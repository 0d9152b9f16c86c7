/*
 * Has no state, so INSTANCE can be shared.
 */
package unnamed;

/** Splits text into its Unicode code points and turns code points back into text. */
public class GlyphMap {
    public static final GlyphMap INSTANCE = new GlyphMap();

    /** One entry per code point; a surrogate pair gives one entry. */
    public GlyphEntry[] split(String text) {
        // The array is sized by code points, not chars: a letter followed by U+1F600 is three
        // chars but two entries.
        GlyphEntry[] entries = new GlyphEntry[text.codePointCount(0, text.length())];
        for (int i = 0, n = 0; i < text.length(); n++) {
            int cp = text.codePointAt(i);
            entries[n] = new GlyphEntry(cp);
            // Advancing by charCount steps over both halves of a surrogate pair, so i and n move
            // apart.
            i += Character.charCount(cp);
        }
        return entries;
    }

    /**
     * A supplementary code point gives a two-char string.
     */
    public String toText(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
