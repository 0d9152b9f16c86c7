/*
 * Bundles a font description with an AWT Font of matching family, size and weight, and uses that
 * AWT font to measure the line height in 96-dpi pixels. Underline and strikeout live only in the
 * style bits.
 */
package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * A font: family name, size in points and style bits (bold 1, italic 2, underline 4, strikeout 8), backed by an
 * AWT font of that family, size and weight.
 */
public class Font2 {
    /**
     * A null transform means identity; antialiasing and fractional metrics are both on when
     * measuring.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    public final String name;
    public final String family;
    public final float size;
    public final int style;
    public final int unit;
    public final byte charSet;
    public final Font awtFont;
    public final FontDesignMetrics metrics;

    public Font2(String name, float size) {
        this(name, size, 0);
    }

    public Font2(String name, float size, int style) {
        this(name, size, style, 3, (byte) 1);
    }

    /** A font of the family of metrics. */
    public Font2(FontDesignMetrics metrics, float size, int style) {
        this(metrics.family, size, style);
    }

    public Font2(FontDesignMetrics metrics, float size, int style, int unit) {
        this(metrics.family, size, style, unit, (byte) 1);
    }

    /** Whether white space in it shows: it is underlined or struck out. */
    public boolean isDrawable() {
        // The mask 12 combines the underline bit 4 and the strikeout bit 8.
        return (style & 12) != 0;
    }

    /** unit is the unit of size (3: points), charSet the GDI character set. */
    public Font2(String name, float size, int style, int unit, byte charSet) {
        this.name = name;
        this.family = name;
        this.size = size;
        this.style = style;
        this.unit = unit;
        this.charSet = charSet;
        this.metrics = new FontDesignMetrics(name);
        // Only bits 1 and 2 reach AWT, so style 5 gives a bold AWT font. The font is made at size
        // 1 and then derived to the float size.
        this.awtFont = new Font(name, (style & 1) != 0 ? ((style & 2) != 0 ? Font.BOLD | Font.ITALIC : Font.BOLD)
                : ((style & 2) != 0 ? Font.ITALIC : Font.PLAIN), 1).deriveFont(size);
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public boolean isBold() {
        return (style & 1) != 0;
    }

    /** The line spacing in pixels at 96 dpi, rounded up. */
    public int getHeight() {
        // The height in points is scaled by 96/72: 12 pt gives 16, and 13 pt gives 17.33, which
        // rounds up to 18.
        return (int) Math.ceil(awtFont.getLineMetrics("Ag", CONTEXT).getHeight() * 96f / 72f);
    }
}
