/*
 * Stateless helpers over AbstractGraphics. The two measure overloads return float boxes, and
 * measureText and measureWrappedText round those up to whole pixels as Point4.
 */
package unnamed;

/** Measures label text for chart layout: plain, wrapped to a box, rotated by an angle, or stacked (angle 255). */
public final class LabelTextMeasurer {
    private LabelTextMeasurer() {
    }

    /** The box the text takes turned by angle degrees, unwrapped. */
    public static Dimensions measure(AbstractGraphics g, String text, int angle, Font2 font, Size2 max, int hAlign, int vAlign) {
        return measure(g, text, angle, font, max, hAlign, vAlign, 0);
    }

    /**
     * The box the text takes turned by angle degrees. With a wrap mode the text is broken to the width of max
     * (its height for upright text at 90 or -90). Angle 255 stacks the characters one under the other.
     */
    public static Dimensions measure(AbstractGraphics g, String text, int angle, Font2 font, Size2 max, int hAlign, int vAlign, int wrapMode) {
        if (angle == 255) {
            float width = 0;
            float height = 0;
            // Each character is measured alone: the width is the widest and the height the sum.
            // Example: A (7×12) and B (8×12) give 8×24, and empty text gives 0×0; wrapMode plays
            // no part here.
            for (int i = 0; i < text.length(); i++) {
                Size2 c = g.measureText(text.substring(i, i + 1), font);
                width = Math.max(width, c.width);
                height += c.height;
            }
            return new Dimensions(width, height);
        }
        Size2 size;
        if (wrapMode != 0) {
            // At ±90 degrees the text runs up or down, so its line length is limited by
            // max.height. The cast drops any fraction of the limit.
            float limit = Math.abs(angle) == 90 ? max.height : max.width;
            size = g.measureTextWrapped(text, font, (int) limit, new MeasureContext());
        } else {
            size = g.measureText(text, font);
        }
        double rad = Math.toRadians(angle);
        double cos = Math.abs(Math.cos(rad));
        double sin = Math.abs(Math.sin(rad));
        // This is the bounding box of the turned rectangle. Example: 100×20 at 30 degrees gives
        // 100·0.866 + 20·0.5 = 96.6 wide and 100·0.5 + 20·0.866 = 67.3 high; abs keeps negative
        // angles positive.
        return new Dimensions((float) (size.width * cos + size.height * sin), (float) (size.width * sin + size.height * cos));
    }

    /** The whole-pixel size the text takes on one line. */
    public static Point4 measureText(AbstractGraphics g, String text, Font2 font) {
        Size2 size = g.measureText(text, font);
        // Rounding up turns 10.2 into 11, so the box never comes out smaller than the text.
        return new Point4((int) Math.ceil(size.width), (int) Math.ceil(size.height));
    }

    /** The whole-pixel size the text takes turned by angle and wrapped to the width of max. */
    public static Point4 measureWrappedText(AbstractGraphics g, String text, int angle, Font2 font, Size2 max, int hAlign, int vAlign) {
        // Wrap mode 1 forces the wrapped branch.
        Dimensions d = measure(g, text, angle, font, max, hAlign, vAlign, 1);
        return new Point4((int) Math.ceil(d.width), (int) Math.ceil(d.height));
    }
}
