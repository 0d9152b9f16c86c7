package unnamed;

/**
 * The tick labels of an axis: their font, number format, alignment and rotation.
 */
public class TickLabels extends BaseItem {
    public TickLabels(ChartBase chart) {
        super(chart);
    }
}
