/*
 * Holds the label's bounds, a new Rect2 for each view, and the size of its plot area.
 */
package unnamed;

/** Where the display-unit label of an axis is drawn: its box and the plot area it belongs to. */
public class ExponentLabelView {
    public Rect2 bounds = new Rect2();
    public float areaWidth;
    public float areaHeight;
}
