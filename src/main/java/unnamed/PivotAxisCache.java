package unnamed;

import java.util.ArrayList;

/** The formats (PivotFormat) of a pivot table on its worksheet. */
public class PivotAxisCache {
    public PivotTable owner;
    public ClassInfo worksheet;
    public ArrayList<PivotFormat> items = new ArrayList<PivotFormat>();

    public PivotAxisCache(PivotTable owner, ClassInfo worksheet) {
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
