/*
 * Mutable frame state kept in public fields. invalidate and setBounds only write fields, and
 * nothing here reads them back.
 */
package unnamed;

/**
 * The plot area frame of a chart. With autoLayout the position and size follow the chart's own
 * layout; invalidate() marks the last layout as out of date.
 */
public class ViewFrame extends BaseItem {
    /**
     * isManual returns the inverse of this flag; autoX, autoY and keepSize are not read in this
     * class.
     */
    public boolean autoLayout = true;
    public boolean autoX = true;
    public boolean autoY = true;
    public boolean keepSize = true;
    /**
     * False until invalidate(false) is called or the field is set directly.
     */
    public boolean layoutValid;
    /** The laid-out edges in chart units, and the position and size kept for a manual layout. */
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int x;
    public int y;
    public int width;
    public int height;

    public ViewFrame(ChartBase chart) {
        super(chart);
    }

    public void invalidate(boolean relayout) {
        // Passing true marks the layout stale (layoutValid false); passing false marks it current.
        layoutValid = !relayout;
    }

    /**
     * Writes only the laid-out edges; x, y, width and height keep their values.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Placed by hand rather than by the chart's layout. */
    public boolean isManual() {
        return !autoLayout;
    }
}
