/*
 * Holds a chart text frame's text, its relative and pixel rectangles, a placement code and an
 * optional inner rectangle, and owns a list of legend entries that is created on first use. The
 * setters only store values. setPosition also switches the frame back to automatic layout, which
 * isAutoLayout reports.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A chart text frame (title, display-units label, legend). Relative bounds are in 1/4000 of the
 * chart area; bounds, position and size are in pixels from the last layout.
 */
public class Frame extends ImageData {
    public String text;
    public boolean autoText = true;
    public int relLeft;
    public int relTop;
    public int relRight;
    public int relBottom;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int x;
    public int y;
    public int width;
    public int height;
    // 0 automatic placement, otherwise the placement code (2 = top)
    public int position;
    public int layoutMode;
    // the size is kept when the layout changes
    public boolean keepSize;
    // an inner (plot) rectangle of its own, in innerX..innerHeight
    public boolean innerLayout;
    public int innerX;
    public int innerY;
    public int innerWidth;
    public int innerHeight;
    public ArrayList entryList;

    public Frame(ChartBase chart) {
        super(chart);
    }

    /**
     * The text shown: the frame's own text, else the text of the formula it is linked to.
     */
    public String getDisplayText() {
        // The frame's own text wins even when imageData is set. Without own text, the path of
        // imageData is used, and with neither the result is null.
        if (text != null) {
            return text;
        }
        return imageData == null ? null : imageData.getPath();
    }

    public void setRelativeBounds(int left, int top, int right, int bottom) {
        relLeft = left;
        relTop = top;
        relRight = right;
        relBottom = bottom;
    }

    public boolean isAutoLayout() {
        return layoutMode == 0;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setPosition(int position) {
        this.position = position;
        // Choosing a placement code drops any manual layout mode, so isAutoLayout is true
        // afterwards.
        layoutMode = 0;
    }

    public LegendEntries getEntries() {
        // The list is created once and kept, so each call returns a new LegendEntries over the
        // same list.
        if (entryList == null) {
            entryList = new ArrayList();
        }
        return new LegendEntries(entryList);
    }
}
