/*
 * Keeps a pivot table's option bits with helpers to test and set them. hasFlag is true when any
 * bit of the mask is set.
 */
package unnamed;

/** The option bits of a pivot table (bits 1..6 also hold the page field wrap count), its pattern and caption. */
public class PivotFlags {
    public PivotTable owner;
    public int flags;
    public String pattern;
    public String caption;

    public PivotFlags(PivotTable owner) {
        this.owner = owner;
    }

    public boolean hasFlag(int mask) {
        return (flags & mask) != 0;
    }

    public void setFlag(boolean on, int mask) {
        if (on)
            flags |= mask;
        else
            flags &= ~mask;
    }
}
