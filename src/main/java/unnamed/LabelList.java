/*
 * An ArrayList of legend entries, with helpers that count or copy them while honouring each
 * entry's hidden flag.
 */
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

    /** The entries in display order, without the hidden ones when skipHidden, last first when reversed. */
    public ArrayList<LabelItem> collectEntries(boolean skipHidden, boolean reversed) {
        // A new list is built, so reversing never reorders this list. Example: entries A, hidden B
        // and C, with both flags true, give C, A.
        ArrayList<LabelItem> entries = new ArrayList<>();
        for (LabelItem item : this) {
            if (!skipHidden || !item.hidden) {
                entries.add(item);
            }
        }
        if (reversed) {
            java.util.Collections.reverse(entries);
        }
        return entries;
    }

    /** Entries that take a place in a row: the hidden ones are skipped. */
    public int rowCount() {
        // count() includes hidden entries, while this does not.
        int n = 0;
        for (LabelItem item : this) {
            if (!item.hidden) {
                n++;
            }
        }
        return n;
    }
}
