/*
 * Measures a family through AWT at a 2048-point size, so the line metrics come out in design
 * units. Every getter builds a new Font and reads the metrics of the sample "Ag".
 */
package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * The design metrics of a font family in 2048 units per em, per style (bold 1, italic 2), read from
 * the AWT font of that family.
 */
public class FontDesignMetrics {
    public static final int UNITS_PER_EM = 2048;
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    public final String family;

    public FontDesignMetrics(String family) {
        this.family = family;
    }

    private LineMetrics lineMetrics(int style) {
        // Style 3 sets both bits and gives BOLD | ITALIC; bits above the low two are ignored.
        int awtStyle = ((style & 1) != 0 ? Font.BOLD : Font.PLAIN) | ((style & 2) != 0 ? Font.ITALIC : Font.PLAIN);
        return new Font(family, awtStyle, UNITS_PER_EM).getLineMetrics("Ag", CONTEXT);
    }

    public float getAscent(int style) {
        return lineMetrics(style).getAscent();
    }

    public float getDescent(int style) {
        return lineMetrics(style).getDescent();
    }

    /** The height of a text cell: ascent plus descent. */
    public float getHeight(int style) {
        LineMetrics metrics = lineMetrics(style);
        return metrics.getAscent() + metrics.getDescent();
    }

    public float getLineSpacing(int style) {
        // LineMetrics height adds the leading, so this can exceed getHeight, which sums only
        // ascent and descent.
        return lineMetrics(style).getHeight();
    }
}
