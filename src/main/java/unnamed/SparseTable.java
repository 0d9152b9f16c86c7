/*
 * Wraps a PropertySet: getValue reads an int passing 0 as the default, and hasEntry tests for a
 * non-null property.
 */
package unnamed;

public class SparseTable {
    public PropertySet table;

    public SparseTable(DrawingObject drawObject, PropertySet table) {
        this.table = table;
    }

    public int getValue(int key) {
        return this.table.getInt(key, 0);
    }

    public boolean hasEntry(int key) {
        return this.table.properties.get(key) != null;
    }
}
