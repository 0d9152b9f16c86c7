/*
 * Holds a legend's settings as public fields with their defaults; getAxisRef resolves its font
 * from either its own font or the owner's styles table.
 */
package unnamed;

/**
 * The legend of a chart. Its font is either its own (axis) or a workbook font by index
 * (axisIndex, -1 for none); layout is the position code, overlay whether it may overlap the plot,
 * vertical whether its entries are listed in a column.
 */
public class Legend extends Frame {
    public ChartBase owner;
    public boolean autoPosition = true;
    public int layout = 3;
    public FontState axis;
    public int axisIndex = -1;
    public boolean overlay;
    public boolean vertical;
    public int spacing;
    public boolean hidden;
    public int style;
    public SizeModel size;
    public SeriesElement binding;

    // x and y of the legend follow the layout
    public boolean autoX = true;
    public boolean autoY = true;

    public Legend(ChartBase owner) {
        super(owner);
        this.owner = owner;
    }

    public FontState getAxisRef() {
        // Its own font wins; with none and index -1, the result is null.
        if (axis != null || axisIndex == -1) {
            return axis;
        }
        // Otherwise the font is looked up in the owner's styles table on every call and is not
        // stored in axis.
        return owner.pluginModel.stylesTable.get(axisIndex);
    }
}
