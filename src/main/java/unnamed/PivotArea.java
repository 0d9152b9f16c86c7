/*
 * Holds the settings of one pivot table area as public fields. references stores
 * PivotAreaReference objects in an untyped list, so readers must cast them.
 */
package unnamed;

import java.util.ArrayList;

/** An area of a pivot table (type, field, data or label only, grand totals) selected by references (PivotAreaReference). */
public class PivotArea {
    public int type;
    public int field;
    public boolean dataOnly = true;
    public boolean labelOnly;
    public boolean grandRow;
    public boolean grandColumn;
    public int cacheIndex;
    public boolean outline = true;
    public String offset;
    public ArrayList references = new ArrayList();
}
