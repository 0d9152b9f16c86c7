/*
 * Groups one chart element kind's style reference, fill and line under its owning chart.
 */
package unnamed;

/**
 * One element kind's style in a chart's style part: the style references (entry) and the default
 * fill and line; each is null until set.
 */
public class StyleSlot {
    public final ChartBase owner;
    public VersionAssigner entry;
    public AreaFormat fill;
    public SizeModel line;

    public StyleSlot(ChartBase owner) {
        this.owner = owner;
    }
}
