/*
 * Clamps an exponent label's box, in place, so that it is no larger than its view's plot area and
 * lies wholly inside the chart.
 */
package unnamed;

/** Placement of the display-unit label of a vertical value axis once its view knows the plot area. */
public final class DisplayUnitPlacement {
    private DisplayUnitPlacement() {
    }

    /** The label's box is cut to the plot area's size and kept inside the chart. */
    public static void addExponentLabel(DrawObject chart, ExponentLabel label) {
        ExponentLabelView view = label.view;
        Rect2 box = view.bounds;
        box.width = (int) Math.min(box.width, view.areaWidth);
        box.height = (int) Math.min(box.height, view.areaHeight);
        // Width and height are clamped first so the position check uses the final size; if the box
        // is still wider than the chart, x ends at 0.
        box.x = Math.max(0, Math.min(box.x, chart.getWidth() - box.width));
        box.y = Math.max(0, Math.min(box.y, chart.getHeight() - box.height));
    }
}
