package unnamed;

/** One element kind's style in a chart's style part; entry is null until a style is set. */
public class StyleSlot {
    public final ChartBase owner;
    public VersionAssigner entry;

    public StyleSlot(ChartBase owner) {
        this.owner = owner;
    }
}
