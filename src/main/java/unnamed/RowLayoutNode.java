/*
 * Holds a fraction's alignment and the measured sizes of its numerator, denominator and gap.
 * copyFields copies alignment itself and leaves the rest to the base class.
 */
package unnamed;

/** A fraction of an equation (type 5): numerator over denominator, side by side, skewed or linear, by alignment. */
public class RowLayoutNode extends LayoutNode {
    public int alignment;
    public float topWidth;
    public float topHeight;
    public float bottomWidth;
    public float bottomHeight;
    public float gap;

    public RowLayoutNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }

    @Override
    public void copyFields(LayoutNode other, SheetLinkMapper map) {
        // Casts other, so other must be a RowLayoutNode.
        this.alignment = ((RowLayoutNode) other).alignment;
        super.copyFields(other, map);
    }
}
