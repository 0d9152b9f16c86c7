/*
 * Keeps a pivot table's formats for one worksheet in a typed list. getFormat indexes the list
 * directly and throws for a position outside it.
 */
package unnamed;

import java.util.ArrayList;

/** The formats (PivotFormat) of a pivot table on its worksheet. */
public class PivotFormats {
    public PivotTable owner;
    public WorkbookSheet worksheet;
    public ArrayList<PivotFormat> items = new ArrayList<PivotFormat>();

    public PivotFormats(PivotTable owner, WorkbookSheet worksheet) {
        this.owner = owner;
        this.worksheet = worksheet;
    }

    public int count() {
        return items.size();
    }

    public PivotFormat getFormat(int index) {
        return items.get(index);
    }
}
