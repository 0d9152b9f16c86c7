/*
 * Wraps an Android Typeface for one family and style and answers each measurement by building a
 * fresh Paint at the requested size. Nothing that depends on size is cached except lineSpacing,
 * which the constructor takes at unitsPerEm. The glyph map and the static measure helpers use the
 * same paint setup. FontFallback and FontRegistry create these faces to check whether a text can
 * be shown.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * One face of a font family (style bit 1 bold, bit 2 italic), measured with the platform's text
 * engine. baseChar, ascentChar and descentChar are the glyphs whose heights stand for the x height,
 * the ascender and the descender.
 */
public class FontFace extends TextMetrics {
    public final String name;
    public final String familyName;
    public final int style;
    public char baseChar = 'x';
    public char ascentChar = 'd';
    public char descentChar = 'p';
    /** A PDF writes this face's text with an eight-bit font even where it would embed it. */
    public boolean forceSimpleFont;
    private final Typeface typeface;

    public FontFace(String familyName, int style) {
        this.familyName = familyName;
        this.style = style;
        // Style 3 on "Serif" yields "Serif Bold Italic"; style 0 or 4 keeps the bare family name,
        // because only the low two bits count.
        this.name = (style & 3) == 0 ? familyName
                : familyName + ((style & 1) != 0 ? " Bold" : "") + ((style & 2) != 0 ? " Italic" : "");
        int typefaceStyle = (style & 1) != 0
                ? ((style & 2) != 0 ? Typeface.BOLD_ITALIC : Typeface.BOLD)
                : ((style & 2) != 0 ? Typeface.ITALIC : Typeface.NORMAL);
        this.typeface = Typeface.create(familyName, typefaceStyle);
        // lineSpacing is a TextMetrics field; it has to be set after typeface, because paint reads
        // typeface.
        this.lineSpacing = paint(unitsPerEm).getFontSpacing();
    }

    private Paint paint(float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        return paint;
    }

    @Override
    public float measureWidth(String text, float size) {
        return paint(size).measureText(text);
    }

    public int measureWidthInt(String text, float size) {
        return Math.round(measureWidth(text, size));
    }

    public float charWidth(int codePoint, float size) {
        return measureWidth(new String(Character.toChars(codePoint)), size);
    }

    /** The advance rounded to whole units, as hinted glyphs lay out. */
    public float getAdvance(char c, float size) {
        // A 7.4-unit advance becomes 7.0 here, while getKernedAdvance keeps 7.4.
        return Math.round(charWidth(c, size));
    }

    /** The exact fractional advance. */
    public float getKernedAdvance(char c, float size) {
        return charWidth(c, size);
    }

    /** Height of the glyph's ink box. */
    public float glyphHeight(char c, float size) {
        Rect bounds = new Rect();
        paint(size).getTextBounds(String.valueOf(c), 0, 1, bounds);
        return bounds.height();
    }

    public float getLineHeight(float size) {
        return paint(size).getFontSpacing();
    }

    /** True when the face has a glyph for every character of the text. */
    public boolean canDisplay(String text) {
        Paint paint = paint(unitsPerEm);
        // Stepping by code point keeps surrogate pairs together, so a supplementary character is
        // checked as one glyph. Whitespace is never checked and always passes, and an empty text
        // returns true.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!Character.isWhitespace(cp) && !paint.hasGlyph(new String(Character.toChars(cp)))) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    /** Which code points the face has glyphs for. */
    public final GlyphMap charMap = new GlyphMap();

    public class GlyphMap {
        /** The glyph's text for a code point the face can draw, else null. */
        public String lookup(int codePoint) {
            // A fresh Paint at unitsPerEm backs each lookup; the returned string is the code
            // point's own text, one or two chars long.
            String glyph = new String(Character.toChars(codePoint));
            return paint(unitsPerEm).hasGlyph(glyph) ? glyph : null;
        }
    }

    /** Width and height of text in the family at size, in points. */
    public static TextExtent measure(String family, float size, String text, int style) {
        FontFace face = new FontFace(family, style);
        Paint paint = face.paint(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Android reports ascent as a negative number, so descent minus ascent is the full height:
        // ascent -9.3 and descent 2.4 give 11.7. The line height is rounded to whole points.
        return new TextExtent(paint.measureText(text), metrics.descent - metrics.ascent, Math.round(paint.getFontSpacing()));
    }

    public static TextExtent measureLine(String family, float size, String text, int style) {
        return measure(family, size, text, style);
    }

    /** The measured size of a text. */
    public static class TextExtent {
        public final float width;
        public final float height;
        public final int lineHeight;

        public TextExtent(float width, float height, int lineHeight) {
            this.width = width;
            this.height = height;
            this.lineHeight = lineHeight;
        }
    }
}
