package unnamed;

import java.util.ArrayList;

/** A series of a chart as laid out: its position, level, chart type, child specs, border and value kinds. */
public class ColumnRef {
    public int index;
    public int level;
    public int chartType;
    public int type;
    public int kind;
    public int alignment;
    public int borderWidth;
    public ArrayList<ChildSpec> specs = new ArrayList<>();
    /** Whether the series' categories are dates, its values text, and its width fixed. */
    public boolean dateValues;
    public boolean textValues;
    public boolean fixedWidth;
    public boolean released;
    /** The scene the series is drawn in, its data points and the style of points without their own. */
    public Scene scene;
    public SampleList nodes = new SampleList();
    public Canvas4 defaultNode;
    /** The fill of the series and the line drawn around it. */
    public Painter node;
    public ShapeStyle shapeHolder;
    /** The series' marker. */
    public HeightConstraint heightConstraint;
    /** All points share the series style, so the legend shows one entry. */
    public boolean fixed;

    public int getIndex() {
        return index;
    }

    /** The series' categories are plain categories, not dates placed on a time scale. */
    public boolean isCategorical() {
        return !dateValues;
    }

    public boolean usesDateValue() {
        return dateValues;
    }

    public boolean usesText() {
        return textValues;
    }

    public boolean isFixedWidth() {
        return fixedWidth;
    }

    /** Lets go of the child specs; with disposing, the specs are released too. */
    public void release(boolean disposing) {
        if (disposing) {
            specs.clear();
        }
        released = true;
    }
}
