/*
 * Records one laid-out line and measures its line metrics once, at construction, using the font's
 * AWT font and the engine's font render context. The getters return parts of those stored metrics.
 */
package unnamed;

import java.awt.font.LineMetrics;

/** A line broken off by a TextLayoutEngine: its text, how far down it starts, and its height parts in its font. */
public class TextLine {
    public final float top;
    public final String text;
    public final LineMetrics metrics;

    public TextLine(TextLayoutEngine engine, float top, String text, Font2 font) {
        this.top = top;
        this.text = text;
        this.metrics = font.awtFont.getLineMetrics(text, engine.fontMetrics.getFontRenderContext());
    }

    public float getAscent() {
        return metrics.getAscent();
    }

    public float getDescent() {
        return metrics.getDescent();
    }

    public float getLeading() {
        return metrics.getLeading();
    }
}
