package unnamed;

/**
 * The plot area frame of a chart. With autoLayout the position and size follow the chart's own
 * layout; invalidate() marks the last layout as out of date.
 */
public class ViewFrame extends BaseItem {
    public boolean autoLayout = true;
    public boolean autoX = true;
    public boolean autoY = true;
    public boolean keepSize = true;
    public boolean layoutValid;

    public ViewFrame(ChartBase chart) {
        super(chart);
    }

    public void invalidate(boolean relayout) {
        layoutValid = !relayout;
    }
}
