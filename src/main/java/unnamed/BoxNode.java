/*
 * A layout node that adds nothing beyond the LayoutNode constructor.
 */
package unnamed;

/** A plain argument box of an equation (types 3, 4, 6, 7, 9, 12, 17). */
public class BoxNode extends LayoutNode {

    public BoxNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }
}
