/*
 * Holds a chart element's extension entries in an untyped list read by index, so getEntry throws
 * when the index is out of range.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Extra named values kept with a chart element (extension entries).
 */
public class ExtraList {
    public ArrayList entries = new ArrayList();

    public int size() {
        return entries.size();
    }

    public Object getEntry(int index) {
        return entries.get(index);
    }
}
