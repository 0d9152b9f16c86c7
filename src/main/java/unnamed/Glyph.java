package unnamed;

/** A glyph of a font, found in a GlyphCmap by the character code it draws. */
public class Glyph {
    public int code;
}
