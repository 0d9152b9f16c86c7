package unnamed;

import java.util.ArrayList;

/** The entries of a chart legend, in display order. */
public class LabelList extends ArrayList<LabelItem> {

    public int count() {
        return size();
    }

    public LabelItem getEntry(int index) {
        return get(index);
    }

    /** Entries that take a place in a row: the hidden ones are skipped. */
    public int rowCount() {
        int n = 0;
        for (LabelItem item : this) {
            if (!item.hidden) {
                n++;
            }
        }
        return n;
    }
}
