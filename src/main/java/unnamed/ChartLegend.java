/*
 * Holds a legend's entries and its layout element, and sizes every gap and symbol from one
 * measured line height. Each getter measures again through the layout element, so the results
 * follow font changes without caching. collapse and invalidate prepare for a new layout, and
 * dispose releases the element once.
 */
package unnamed;

/**
 * The legend of a chart: its entries, the element it is laid out in, and the spacings used to
 * place symbols and text. Spacings follow the height of one legend line.
 */
public class ChartLegend implements LegendHost {
    public DrawObject drawObject;
    public DrawObject owner;
    public LayoutElement2 layoutElement;
    public LabelList labelList = new LabelList();
    public int labelType;
    public boolean stacked;
    public boolean compact;
    /** Set during layout when all entries fit in one row. */
    public boolean singleRow;
    public boolean disposed;

    public ChartLegend(DrawObject drawObject, DrawObject owner, int kind) {
        this.drawObject = drawObject;
        this.owner = owner;
        // The element is created with this legend as its second argument. Every spacing below
        // reads the text it measures.
        this.layoutElement = new LayoutElement2(drawObject, this, kind);
    }

    /** Height of one legend line. */
    public float getLayoutHeight() {
        return layoutElement.measureText();
    }

    public int getPadding() {
        // For example, a line height of 20 gives a padding of 10, a gap of 6, spacings of 5 and
        // 40, a symbol of 14 and an extent of 40. Halves are rounded with Math.round, so a height
        // of 15 gives a padding of 8.
        return Math.round(getLayoutHeight() / 2.0F);
    }

    /** Room between a symbol and its text, and between entries. */
    public int getGap() {
        return Math.round(getLayoutHeight() * 0.3F);
    }

    public float getMinSpacing() {
        return getLayoutHeight() / 4.0F;
    }

    public float getMaxSpacing() {
        return getLayoutHeight() * 2.0F;
    }

    public float getRowSpacing() {
        return getLayoutHeight() / 4.0F;
    }

    /** Side of the square symbol of an entry. */
    public float getSymbolSize() {
        return getLayoutHeight() * 0.7F;
    }

    /** Length of the line symbol of an entry. */
    public float getTextExtent() {
        return getLayoutHeight() * 2.0F;
    }

    /** Drops the entries, so the legend takes no room. */
    public void collapse() {
        labelList.clear();
        // singleRow is reset, so the next layout decides it again.
        singleRow = false;
    }

    /** Makes the element take its bounds again from its base bounds. */
    public void invalidate() {
        layoutElement.updateBounds();
    }

    public void dispose(boolean releaseAll) {
        if (disposed) {
            // Once disposed, later calls do nothing. The releaseAll value of the first call is
            // therefore the only one the element ever receives.
            return;
        }
        layoutElement.release(releaseAll);
        labelList.clear();
        disposed = true;
    }

    /** The legend entries to draw (see LabelList.collectEntries). */
    public java.util.ArrayList<LabelItem> getEntries(boolean skipHidden, boolean reversed) {
        return labelList.collectEntries(skipHidden, reversed);
    }

    /** The legend's fill: its element's text body. */
    public ChartFill getFill() {
        return layoutElement.getTextBody();
    }

    /** The legend's border line. */
    public ChartLine getLine() {
        return layoutElement.getBorderHost();
    }
}
