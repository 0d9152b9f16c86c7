/*
 * Wraps one Values list; getValues returns that live list, not a copy.
 */
package unnamed;

import java.util.ArrayList;

/** Item indexes in the order they are written. */
public class IndexSet {
    public final Values values = new Values();

    public Values getValues() {
        return values;
    }

    public static class Values extends ArrayList<Integer> {
    }
}
