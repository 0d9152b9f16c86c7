/*
 * Keeps the child charts of a chart in insertion order; add narrows each Viewport to DrawObject
 * before storing it.
 */
package unnamed;

import java.util.ArrayList;

/** The charts nested in a chart, drawn and disposed with it. */
public class ItemGroup implements ItemGroupRef {
    public final ArrayList<DrawObject> items = new ArrayList<>();

    /** Nested charts are legacy-rendered charts (DrawObjects), like the chart holding them. */
    public void add(Viewport chart) {
        // A Viewport that is not a DrawObject makes this cast throw ClassCastException, and
        // nothing is added.
        items.add((DrawObject) chart);
    }

    public int size() {
        return items.size();
    }
}
