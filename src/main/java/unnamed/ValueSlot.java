/*
 * Plain mutable holder: all four fields are public and can change after construction, and the
 * index is not checked.
 */
package unnamed;

/** A value at an index with its enabled and locked flags. */
public class ValueSlot {
    public int index;
    public boolean enabled, locked;
    public Object value;
    public ValueSlot(int index, boolean enabled, boolean locked, Object value){
        this.enabled = enabled;
        this.value = value;
        this.index = index;
        this.locked = locked;
    }
}
