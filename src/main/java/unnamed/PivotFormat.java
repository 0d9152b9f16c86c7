/*
 * Holds the untyped list of areas that one pivot format applies to.
 */
package unnamed;

import java.util.ArrayList;

/** A format of a pivot table and the areas (PivotArea) it applies to. */
public class PivotFormat {
    public ArrayList areas = new ArrayList();
}
