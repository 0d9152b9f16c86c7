/*
 * Holds an untyped list that starts empty and that callers fill and read directly.
 */
package unnamed;

import java.util.ArrayList;

/** One chart-type group of a laid-out plot: the series entries drawn together. */
public class LayoutGroup {
    public final ArrayList<Object> items = new ArrayList<>();
}
