/*
 * Static helper that measures each character of a label separately, places the column vertically
 * by the alignment code, and draws the characters one below another.
 */
package unnamed;

/** Draws label text stacked one character under the other (the 255 text angle of charts). */
public final class TextRenderer {
    private TextRenderer() {
    }

    /**
     * Draws the characters of text centred on centerX, one per line, from top; the stack is placed at the top
     * (align 0), the middle (1) or the bottom (2) of height. Lines below top + height are left out.
     */
    public static void drawStackedText(AbstractGraphics g, String text, Font2 font, Color2 color, float centerX, float top,
                                       float width, float height, int align) {
        Size2[] sizes = new Size2[text.length()];
        float total = 0;
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = g.measureText(text.substring(i, i + 1), font);
            total += sizes[i].height;
        }
        // With height 100 and a total of 60, align 1 starts at top + 20 and align 2 at top + 40;
        // any other code starts at top.
        float y = align == 1 ? top + (height - total) / 2 : align == 2 ? top + height - total : top;
        SolidBrush brush = new SolidBrush(color);
        // The 0.5 tolerance lets a character whose bottom sits just past the box still be drawn;
        // the loop stops at the first character that doesn't fit.
        for (int i = 0; i < sizes.length && y + sizes[i].height <= top + height + 0.5F; i++) {
            // The width is capped at the box width, so a glyph wider than the box is centred as if
            // it were exactly box-wide.
            g.drawTextAt(text.substring(i, i + 1), font, brush, centerX - Math.min(sizes[i].width, width) / 2, y);
            y += sizes[i].height;
        }
    }
}
