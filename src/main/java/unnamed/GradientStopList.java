/*
 * An ArrayList with a helper that replaces all of its stops.
 */
package unnamed;

import java.util.ArrayList;

/** The stops of a gradient fill, in order. */
public class GradientStopList extends ArrayList<GradientStop> {

    /** Takes the stops of other (the stop objects are shared, not copied). */
    public void assign(GradientStopList other) {
        // The old stops are dropped first, so the list ends up exactly as long as other.
        clear();
        addAll(other);
    }
}
