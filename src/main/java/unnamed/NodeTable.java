/*
 * Holds a chart's series as the list's own elements and its category labels in separate fields for
 * each axis. count is not kept in step with the label lists and only changes when reset is called.
 * The getters hand back the live lists, and several accessors are plain aliases of get and size.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The series of a chart (its columns) and the category labels of its primary and secondary axes.
 * On a multi-level axis the labels are also grouped by level; a null group array means one level.
 */
public class NodeTable extends ArrayList<ColumnRef> {
    public Scene scene;
    public ArrayList primaryItems = new ArrayList();
    public ArrayList[] primaryGroups;
    public boolean rowsGrouped;
    public boolean reversed;
    public ArrayList secondaryItems = new ArrayList();
    public ArrayList[] secondaryGroups;
    public boolean columnsGrouped;
    public boolean reversedAlt;
    /** The keys the data table shows for the series. */
    public ChildList2 labelKeys;
    /** Number of categories. */
    public int count;

    public NodeTable(Scene scene) {
        this.scene = scene;
    }

    /** Counts the categories again from a side's labels: 0 the primary ones, any other the secondary ones. */
    public void reset(int side) {
        // Call this after the labels change: with 4 secondary labels, reset(1) or reset(2) sets
        // count to 4.
        count = (side == 0 ? primaryItems : secondaryItems).size();
    }

    public ArrayList getLabels() {
        return primaryItems;
    }

    public ArrayList[] getGroups() {
        return primaryGroups;
    }

    public ArrayList getAltLabels() {
        return secondaryItems;
    }

    public ArrayList[] getAltGroups() {
        return secondaryGroups;
    }

    public ColumnRef getEntry(int index) {
        return get(index);
    }

    public ColumnRef getColumn(int index) {
        return get(index);
    }

    public ColumnRef getNode(int index) {
        return get(index);
    }

    /**
     * Counts series, not categories; count holds the number of categories.
     */
    public int itemCount() {
        return size();
    }

    public int getColumnCount() {
        return size();
    }
}
