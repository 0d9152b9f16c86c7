/*
 * Range node whose start and end are the same long, also kept in value.
 */
package unnamed;

/** A resolved single reference of the formula's own sheet (type -6): a cell, a row or a column. */
public class SingleRefNode extends RangeNode {
    public final long value;

    public SingleRefNode(long value) {
        super(value, value);
        this.value = value;
    }

    @Override
    public byte getTypeCode() {
        return -6;
    }
}
