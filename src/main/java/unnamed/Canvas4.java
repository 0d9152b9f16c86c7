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
    /** The point's own fill, outline and marker; where one is null the series' applies. */
    public Painter painter;
    public ShapeStyle shape;
    public HeightConstraint constraint;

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

    /** The fill: the point's own or else the series'. */
    public Painter getPainter() {
        return painter != null ? painter : column.node;
    }

    /** Makes shape ready: the point's own outline or else the series'. */
    public void prepare() {
        if (shape == null) {
            shape = column.shapeHolder;
        }
    }

    /** Makes constraint ready: the point's own marker or else the series'. */
    public void measure() {
        if (constraint == null) {
            constraint = column.heightConstraint;
        }
    }

    /** Whether the point is drawn: it is not left out of its series. */
    public boolean isReady() {
        return !excluded;
    }
}
