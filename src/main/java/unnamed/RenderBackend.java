/*
 * Measuring and clipping service. Implementations supply text measurement, line height, area
 * queries, the transform and the text hint. The default methods are alternate names that forward
 * to those methods, and accepts is the negation of isClear.
 */
package unnamed;

/**
 * What a graphics measures and clips with: text sizes (plain, wrapped at a width, fitted in a box, from a point),
 * font line heights, clip-area bounds, and the transform and text hint it measures under.
 */
public interface RenderBackend {
    Size2 measureText(String text, Font2 font);

    Size2 measureTextWrapped(String text, Font2 font, int width, MeasureContext format);

    Size2 measureTextBounds(String text, Font2 font, Size2 box, MeasureContext format);

    Size2 measureTextAtPoint(String text, Font2 font, Point3 origin, MeasureContext format);

    float getLineHeight(Font2 font);

    Rect3 getBounds(AreaShape area);

    boolean isClear(AreaShape area);

    /** True when the area covers something: the opposite of isClear. */
    default boolean accepts(AreaShape area) {
        return !isClear(area);
    }

    /**
     * attach and setPriority set state that later measurements run under, so call them before
     * measuring.
     */
    void attach(Transform transform);

    void setPriority(int textHint);

    void dispose();

    default Size2 measureString(String text, Font2 font) {
        return measureText(text, font);
    }

    /**
     * measureLimited and measureWrapped both forward to measureTextWrapped, so overriding that one
     * method changes both.
     */
    default Size2 measureLimited(String text, Font2 font, int width, MeasureContext format) {
        return measureTextWrapped(text, font, width, format);
    }

    default Size2 measureWrapped(String text, Font2 font, int width, MeasureContext format) {
        return measureTextWrapped(text, font, width, format);
    }

    default Size2 measureInBox(String text, Font2 font, Size2 box, MeasureContext format) {
        return measureTextBounds(text, font, box, format);
    }

    default Size2 measureAtPoint(String text, Font2 font, Point3 origin, MeasureContext format) {
        return measureTextAtPoint(text, font, origin, format);
    }

    default float measure(Font2 font) {
        return getLineHeight(font);
    }
}
