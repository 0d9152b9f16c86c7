/*
 * Holds the gap width, 150 by default, and a down-bar item created on first use. copyFrom copies
 * the inherited format, then the gap width, then the down bars.
 */
package unnamed;

/**
 * The up and down bars of a stock chart: gap width and the formats of the up bars (source) and the
 * down bars.
 */
public class StockOptions extends BaseItem {
    public int gapWidth = 150;
    public BaseItem downBars;

    public StockOptions(ChartBase chart) {
        super(chart);
    }

    public BaseItem getDownBars() {
        if (downBars == null) {
            downBars = new BaseItem(chart);
        }
        return downBars;
    }

    public void copyFrom(StockOptions source, SheetLinkMapper context) {
        super.copyFrom(source, context);
        gapWidth = source.gapWidth;
        // A source without down bars leaves this object's own down bars as they were.
        if (source.downBars != null) {
            getDownBars().copyFrom(source.downBars, context);
        }
    }
}
