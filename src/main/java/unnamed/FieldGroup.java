/*
 * Holds a pivot cache field's grouping as plain fields. baseField and parentField start at -1
 * (none) and groupItems starts empty. discreteItems stays null until it is assigned.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Grouping of a pivot cache field: groupBy 1 seconds, 2 minutes, 3 hours, 4 days, 5 months,
 * 6 quarters, 7 years; groupItems are the group captions; discreteItems map each base item to
 * its group; baseField is the field grouped on and parentField the field grouping this one, -1 for none.
 */
public class FieldGroup {
    public int groupBy;
    public ArrayList groupItems = new ArrayList();
    public ArrayList discreteItems;
    public int baseField = -1;
    public int parentField = -1;
}
