/*
 * A plain holder of an auto shape's adjust values, filled by its callers.
 */
package unnamed;

import java.util.ArrayList;

/** The adjust values of an auto shape, in handle order, each in 1/100000ths of the shape's short side. */
public class AdjustValueList {
    public final ArrayList<Object> values = new ArrayList<>();
}
