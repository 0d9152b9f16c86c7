package unnamed;

import com.itextpdf.text.Font;

/**
 * A PDF text font: one of the standard families, a size in points and a style (1 bold, 2 italic,
 * 4 underline, 8 strikethru; -1 and size -1 mean undefined). It is handed to iText as a Font.
 */
public class Font3 {

    public enum Family {
        COURIER, HELVETICA, TIMES_ROMAN, SYMBOL, ZAPFDINGBATS, UNDEFINED
    }

    public Family family;
    public float size;
    public int style;
    public FontSpec color;
    /** The font program when the font was made from one; null for a standard family. */
    public FontFile baseFont;

    public Font3(Family family, float size, int style, FontSpec color) {
        this.family = family;
        this.size = size;
        this.style = style;
        this.color = color;
    }

    public Font3(FontFile baseFont, float size, int style, FontSpec color) {
        this(Family.UNDEFINED, size, style, color);
        this.baseFont = baseFont;
    }

    public Font toFont() {
        if (baseFont != null) {
            return new Font(baseFont.baseFont, size, style, color);
        }
        return new Font(Font.FontFamily.valueOf(family.name()), size, style, color);
    }

    /** The font program: its own, else the built-in one of its family and style (specialEncoding: the symbol fonts' own encoding). */
    public FontFile resolveFontFile(boolean specialEncoding) {
        return baseFont != null ? baseFont : new FontFile(toFont().getCalculatedBaseFont(specialEncoding));
    }
}
