/*
 * An immutable holder of one code point, as produced by GlyphMap.split.
 */
package unnamed;

/** One code point of a text. */
public class GlyphEntry {
    public final int codePoint;

    public GlyphEntry(int codePoint) {
        this.codePoint = codePoint;
    }
}
