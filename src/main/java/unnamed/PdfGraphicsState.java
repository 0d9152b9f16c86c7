/*
 * copy duplicates the numbers and shares the font and colour objects, so repointing a field on the
 * copy leaves the original untouched.
 */
package unnamed;

/** What a PDF content stream has set so far (font and size, leading, colours, text render mode, line width), so unchanged values are not written again. */
public class PdfGraphicsState {
    public PdfFont font;
    public float fontSize;
    public float leading;
    public Color2 color;
    public Color2 strokeColor;
    public int renderMode;
    /**
     * Starts at 1, the PDF default line width.
     */
    public float lineWidth = 1f;

    public PdfGraphicsState copy() {
        PdfGraphicsState c = new PdfGraphicsState();
        c.font = font;
        c.fontSize = fontSize;
        c.leading = leading;
        c.color = color;
        c.strokeColor = strokeColor;
        c.renderMode = renderMode;
        c.lineWidth = lineWidth;
        return c;
    }
}
