/*
 * A node of a grouping tree. children and rows start empty and are filled by callers.
 */
package unnamed;

import java.util.ArrayList;

/** A group of source rows under one item of a pivot field, with its child groups for the next field. */
public class RowGroup {
    public int itemIndex;
    public PivotCellEntry entry;
    public ArrayList children = new ArrayList();
    public ArrayList rows = new ArrayList();
}
