/*
 * Keeps extra cell-model properties in an untyped, insertion-ordered list.
 */
package unnamed;

import java.util.ArrayList;

/** Extra properties of a cell model, in the order they were added. */
public class ExtraProperties {
    public ArrayList items = new ArrayList();
}
