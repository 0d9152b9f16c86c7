/*
 * A plain holder that pairs a character code with its glyph index.
 */
package unnamed;

/** A glyph of a font, found in a GlyphCmap by the character code it draws; glyphId is its index in the font file. */
public class Glyph {
    public int code;
    public int glyphId;
}
