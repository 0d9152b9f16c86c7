/*
 * A layout node for a radical that keeps whether its degree is hidden, along with the measured
 * sizes and gaps of the base and the degree.
 */
package unnamed;

/** A radical of an equation (type 13): the base under the sign and the degree, unless hidden. */
public class RadicalNode extends LayoutNode {
    public boolean hideDegree;
    public float baseWidth;
    public float baseHeight;
    public float baseNodeWidth;
    public float baseNodeHeight;
    public float degreeWidth;
    public float degreeHeight;
    public float degreeNodeWidth;
    public float degreeGap;
    public float verticalGap;

    public RadicalNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }

    @Override
    public void copyFields(LayoutNode other, SheetLinkMapper map) {
        // Only hideDegree is copied by this override, not the size or gap fields; other must be a
        // RadicalNode or the cast throws.
        this.hideDegree = ((RadicalNode) other).hideDegree;
        super.copyFields(other, map);
    }
}
