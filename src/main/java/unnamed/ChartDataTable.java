/*
 * Keeps the layout and style settings of a chart data table and derives its spacing from the
 * height of the current font. Cell padding, key size, key margin and text indent all go through
 * getFont, so they change when the font does. dispose clears the labels once, and it disposes the
 * legend only when the first call asks for a full release.
 */
package unnamed;

/**
 * The data table drawn under a chart: its bounds, lines, colours and the sizes of cells and legend
 * keys, which follow the height of the table font.
 */
public class ChartDataTable implements DataTableView {
    public DrawObject drawObject;
    public Rect2 bounds = new Rect2();
    /** Inner padding of the table, x across and y down. */
    public Point4 padding = new Point4();
    public int headerHeight;
    public int headerTextHeight;
    /** The height of one row of the table. */
    public int rowHeight;
    public Pen borderFormat = new Pen(new Color2(), false);
    /** The border line as the chart model sets it. */
    public Property line = new Property(this);
    public Color2 textColor = new Color2();
    public Color2 gridColor = new Color2();
    public Font2 font;
    public ChartLegend legend;
    public LabelList labels = new LabelList();
    public boolean showOutline = true;
    public boolean showRowLines = true;
    public boolean showColumnLines = true;
    public boolean showLegendKeys;
    public boolean hasShadow;
    public boolean disposed;

    public ChartDataTable(DrawObject drawObject) {
        this.drawObject = drawObject;
    }

    /** The table's own font, or the chart's when none is set. */
    public Font2 getFont() {
        // With no font of its own, the table follows the chart's render context. Every size
        // derived below then changes with that context until setFont is called.
        return font != null ? font : drawObject.getRenderContext();
    }

    /** Space between a cell border and its content: a sixth of the font height. */
    public float getCellPadding() {
        // For example, a font 18 high gives a padding of 3.
        return getFont().getHeight() / 6.0F;
    }

    /** Side of the legend key drawn before a series name. */
    public float getKeySize() {
        // For example, a font 18 high gives a key 10.8 wide and 10.8 high.
        return getFont().getHeight() * 0.6F;
    }

    public float getKeyWidth() {
        return getKeySize();
    }

    public float getKeyHeight() {
        return getKeySize();
    }

    public float getKeyMargin() {
        return getCellPadding();
    }

    /** Where the series name starts in its cell: after the key when keys are shown. */
    public float getTextIndent() {
        // With a font 18 high, shown keys give 3 * 2 + 10.8 = 16.8. Without keys the indent is
        // just the padding of 3.
        return showLegendKeys ? getKeyMargin() * 2 + getKeyWidth() : getCellPadding();
    }

    public int getPaddingX() {
        return padding.x;
    }

    public int getPaddingY() {
        return padding.y;
    }

    /** Width of the shadow bar along the table's edge; none without a shadow. */
    public int getShadowBarWidth() {
        return hasShadow ? 2 : 0;
    }

    public int getShadowOffset() {
        return hasShadow ? 3 : 0;
    }

    public void dispose(boolean releaseAll) {
        // A second call returns at once, so the labels are cleared and the legend disposed at most
        // once.
        if (disposed) {
            return;
        }
        labels.clear();
        // With releaseAll false the legend is kept. A later call cannot dispose it, because
        // disposed is already set.
        if (releaseAll && legend != null) {
            legend.dispose(true);
        }
        disposed = true;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int value) {
        rowHeight = value;
    }

    public void setSize(Point4 size) {
        bounds.setSize(size);
    }

    public ChartLine getLine() {
        return line;
    }

    public void setFont(Font2 font) {
        this.font = font;
    }

    public void setTextColor(Color2 color) {
        this.textColor = color;
    }

    public void setShowRowLines(boolean show) {
        this.showRowLines = show;
    }

    public void setShowColumnLines(boolean show) {
        this.showColumnLines = show;
    }

    public void setShowOutline(boolean show) {
        this.showOutline = show;
    }

    public void setShowLegendKeys(boolean show) {
        this.showLegendKeys = show;
    }
}
