/*
 * Ties a formatted chart part to an owner and a kind code. copyFrom copies the base item state
 * first, then kind, and leaves owner pointing at the target's own owner.
 */
package unnamed;

/**
 * A formatted part that belongs to a series, point or legend: kind 3 legend binding, 5 point
 * binding, 8 data labels, 15 custom labels, 19 error bars.
 */
public class SeriesElement extends BaseItem {
    public Object owner;
    public int kind;

    public SeriesElement(ChartBase chart, Object owner, int kind) {
        super(chart);
        this.owner = owner;
        this.kind = kind;
    }

    public void copyFrom(SeriesElement source, SheetLinkMapper context) {
        super.copyFrom(source, context);
        kind = source.kind;
    }
}
