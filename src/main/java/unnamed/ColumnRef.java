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

    public int getIndex() {
        return index;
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
