/*
 * Describes a text font by family or font program, size, style and colour. It uses UNDEFINED, -1
 * and null as "not set" so that fonts can be layered with merge. toFont and resolveFontFile hand
 * the result to iText, and compareTo tests it field by field.
 */
package unnamed;

import com.itextpdf.text.Font;

/**
 * A PDF text font: one of the standard families, a size in points and a style (1 bold, 2 italic,
 * 4 underline, 8 strikethru; -1 and size -1 mean undefined). It is handed to iText as a Font.
 */
public class PdfTextFont {

    public enum Family {
        COURIER, HELVETICA, TIMES_ROMAN, SYMBOL, ZAPFDINGBATS, UNDEFINED
    }

    public Family family;
    public float size;
    public int style;
    public FontSpec color;
    /** The font program when the font was made from one; null for a standard family. */
    public FontFile baseFont;

    public PdfTextFont(Family family, float size, int style, FontSpec color) {
        this.family = family;
        this.size = size;
        this.style = style;
        this.color = color;
    }

    /** The undefined font: every property comes from the font it is merged with. */
    public PdfTextFont() {
        this(Family.UNDEFINED, -1, -1, null);
    }

    public PdfTextFont(FontFile baseFont, float size, int style, FontSpec color) {
        this(Family.UNDEFINED, size, style, color);
        this.baseFont = baseFont;
    }

    public Font toFont() {
        if (baseFont != null) {
            // A font program takes precedence over the family.
            return new Font(baseFont.baseFont, size, style, color);
        }
        // The enum names have to match iText's Font.FontFamily constants exactly, because valueOf
        // looks them up by name.
        return new Font(Font.FontFamily.valueOf(family.name()), size, style, color);
    }

    /** The font program: its own, else the built-in one of its family and style (specialEncoding: the symbol fonts' own encoding). */
    public FontFile resolveFontFile(boolean specialEncoding) {
        // Without a font program of its own, a new FontFile is built on every call.
        return baseFont != null ? baseFont : new FontFile(toFont().getCalculatedBaseFont(specialEncoding));
    }

    /** True when nothing is set: family, size, style, colour and font program undefined. */
    public boolean isDefault() {
        return family == Family.UNDEFINED && size == -1 && style == -1 && color == null && baseFont == null;
    }

    /** This font with what other sets taking over: its size, colour, family or font program; the styles add up. */
    public PdfTextFont merge(PdfTextFont other) {
        if (other == null) {
            return this;
        }
        // -1 in other means the size is not set, so this font's size stays.
        float mergedSize = other.size == -1 ? size : other.size;
        int mergedStyle = -1;
        if (style != -1 || other.style != -1) {
            // Styles combine by bitwise OR, with -1 read as 0. Bold 1 merged with italic 2 gives
            // 3, while -1 merged with -1 stays -1.
            mergedStyle = (style == -1 ? 0 : style) | (other.style == -1 ? 0 : other.style);
        }
        FontSpec mergedColor = other.color != null ? other.color : color;
        // The order of precedence is: other's program, other's family, this font's program, then
        // this font's family.
        if (other.baseFont != null) {
            return new PdfTextFont(other.baseFont, mergedSize, mergedStyle, mergedColor);
        }
        if (other.family != Family.UNDEFINED) {
            return new PdfTextFont(other.family, mergedSize, mergedStyle, mergedColor);
        }
        if (baseFont != null) {
            return new PdfTextFont(baseFont, mergedSize, mergedStyle, mergedColor);
        }
        return new PdfTextFont(family, mergedSize, mergedStyle, mergedColor);
    }

    /** 0 when both fonts are the same (font program, family, size, style and colour), else which differs first: -1 to -5. */
    public int compareTo(PdfTextFont other) {
        if (other == null) {
            return -1;
        }
        // Programs match when both are null, are the same object, or wrap the same iText base font
        // by reference.
        if (baseFont != other.baseFont && (baseFont == null || other.baseFont == null || baseFont.baseFont != other.baseFont.baseFont)) {
            return -1;
        }
        if (family != other.family) {
            return -2;
        }
        if (size != other.size) {
            return -3;
        }
        if (style != other.style) {
            return -4;
        }
        // Colours are compared with equals; null matches only null.
        if (color == null ? other.color != null : !color.equals(other.color)) {
            return -5;
        }
        return 0;
    }
}
