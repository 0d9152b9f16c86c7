/*
 * Extends a layout node with the width, height and depth of its opening and closing delimiters,
 * each a plain float that starts at 0.
 */
package unnamed;

/** A delimited group of an equation (type 2): the sizes of its opening and closing delimiters. */
public class FenceNode extends LayoutNode {
    public float openWidth;
    public float openHeight;
    public float openDepth;
    public float closeWidth;
    public float closeHeight;
    public float closeDepth;

    public FenceNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }
}
