/*
 * Wraps a list of column entries plus a header entry. size and getEntry delegate straight to that
 * list, so a bad index throws from the list.
 */
package unnamed;

import java.util.ArrayList;

public class RecordList
{
	public RecordEntry header;

    public final ArrayList<ColumnInfo> entries = new ArrayList<>();

    public int size() {
        return this.entries.size();
    }

    public ColumnInfo getEntry(int index) {
        return this.entries.get(index);
    }
}
