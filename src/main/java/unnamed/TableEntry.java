/*
 * Plain mutable record of a drawing property; the flag bits live inside id, so comparisons must
 * mask them off.
 */
package unnamed;

/**
 * One drawing property: id (with 0x4000 blip and 0x8000 complex bits), value type and value.
 */
public class TableEntry {
    public int id;
    public int type;
    public Object value;

    public TableEntry(int id, int type, Object value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }
}
