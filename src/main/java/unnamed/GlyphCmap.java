/*
 * Keeps glyphs keyed by character code in the map it extends and resolves lookups through
 * getGlyph. That lookup adds a symbol-encoding retry, and getGlyphOrDefault then falls back to the
 * default glyph and to code 32 before throwing.
 */
package unnamed;

import java.util.HashMap;

// Maps character codes to glyphs
public class GlyphCmap extends HashMap
{
    public Glyph defaultGlyph;
    public boolean symbolEncoding;

    public GlyphCmap(boolean symbol) { this.symbolEncoding = symbol; }

    public Glyph getGlyph(int glyph)
    {
        Glyph g = (Glyph) super.get(glyph);
        if (g != null)
            return g;
        // With symbol encoding a miss is retried 0xf000 away; for example, if 0x41 lies outside
        // ByteUtil2.isSymbolRange it is looked up again as 0xf041.
        if (symbolEncoding)
        {
            if (ByteUtil2.isSymbolRange(glyph))
                glyph -= 0xf000;
            else if (!ByteUtil2.isSymbolRange(glyph))
                glyph += 0xf000;
            g = (Glyph) super.get(glyph);
        }
        return g;
    }

    public Glyph getGlyphOrDefault(int glyph)
    {
        Glyph g = getGlyph(glyph);
        if (g == null)
            g = defaultGlyph != null ? defaultGlyph : getGlyph(32);
        if (g == null)
            throw new IllegalStateException("Cannot find a glyph for this character code.");
        return g;
    }

    public void addGlyph(Glyph glyph)
    {
        // A later glyph with the same code replaces the earlier entry.
        super.put(glyph.code, glyph);
    }

    public boolean containsGlyph(int g)
    {
        return getGlyph(g) != null;
    }
}
