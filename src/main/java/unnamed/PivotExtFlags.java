/*
 * Holds a pivot table's extended option bits as one long, with no helpers for single bits.
 */
package unnamed;

/** The extended option bits of a pivot table (bit 8 shows empty items). */
public class PivotExtFlags {
    private long flags;

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }
}
