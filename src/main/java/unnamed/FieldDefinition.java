package unnamed;

import java.util.ArrayList;

/**
 * Grouping of a pivot field: groupBy 1 seconds, 2 minutes, 3 hours, 4 days, 5 months, 6 quarters,
 * 7 years; groupItems are the group captions; baseField is the field grouped on, -1 for none.
 */
public class FieldDefinition {
    public int groupBy;
    public ArrayList groupItems = new ArrayList();
    public int baseField = -1;
}
