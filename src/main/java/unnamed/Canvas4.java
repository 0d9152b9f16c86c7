package unnamed;

/**
 * A data point of a chart series: its value and the text shown for it, whether it is left out, its share of the
 * pie radius in percent, its cell model (the label's format and borders) and its series.
 */
public class Canvas4 {
    public double value;
    public String valueText;
    /** Whether the point is left out of the series (hidden or without a value). */
    public boolean excluded;
    /** The percentage of the full radius the point's pie slice reaches. */
    public float radiusPercent = 100;
    public CellModel model;
    /** The series the point belongs to. */
    public ColumnRef column;

    public double getValue() {
        return value;
    }

    public String getValueText() {
        return valueText;
    }

    public float getRadiusPercent() {
        return radiusPercent;
    }

    public CellModel getModel() {
        return model;
    }

    public CellModel getCellModel() {
        return model;
    }
}
