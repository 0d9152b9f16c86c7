/*
 * Keeps the plot area's placement, inherited from Dimensions, with the gap, fill and line of its
 * bars. update() derives extent, length and bottom from that placement, and computeBarSize turns
 * the gap into a bar width. The constructor ties fill and line to the owning DrawObject, and
 * release() clears entries and drops that owner.
 */
package unnamed;

import java.util.ArrayList;

/** Placement of a chart's plot area and the bar sizing that depends on it. */
public class AxisOptions extends Dimensions implements OptionsRef {
    public DrawObject owner;

    public AxisOptions(DrawObject owner) {
        this.owner = owner;
        // A gap of 150 is one and a half bar widths.
        this.gap = 150.0F;
        this.fill = new Painter(owner);
        this.line = new Property(owner);
    }

    // the fill and line of the bars and lines drawn with these options
    public Painter fill;
    public Property line;

    public ChartFill getFill() {
        return fill;
    }

    public ChartLine getLine() {
        return line;
    }

    public boolean custom;
    public ArrayList entries = new ArrayList();
    public float extent;
    public float gap;
    public int index;
    public float length;
    public float maxSize;
    public int scale;

    public float getExtent() {
        return extent;
    }

    public float getGap() {
        return gap;
    }

    public float getMaxSize() {
        return maxSize;
    }

    public float getSpan() {
        return width;
    }

    public boolean isCustom() {
        return custom;
    }

    /**
     * Width of one bar as a percentage of the plot length: the length is cut into slots, and a
     * clustered slot shares its room between the series and one gap of gap percent of a bar.
     */
    public float computeBarSize(boolean clustered, int slots, int seriesCount) {
        // Example: clustered, with 4 slots, 3 series and gap 150, gives slot 25 and a width of 25
        // / 4.5, about 5.56 percent; a series count of 0 still counts as one bar.
        int bars = clustered ? Math.max(seriesCount, 1) : 1;
        // Zero or negative slot counts are treated as one slot.
        float slot = 100.0F / Math.max(slots, 1);
        return slot / (bars + gap / 100.0F);
    }

    public float midpoint() {
        return left + width / 2.0F;
    }

    public void release() {
        entries.clear();
        owner = null;
    }

    /** Recomputes the derived extents after left, top, width or height changed. */
    public void update() {
        extent = width;
        length = Math.max(width, height);
        // Call update after changing top or height, or bottom keeps its old value.
        bottom = top + height;
    }

}
