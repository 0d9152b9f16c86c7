/*
 * Adds nothing to LayoutNode; the constructor passes workbook, parent and type through.
 */
package unnamed;

/** A group character of an equation (type 19). */
public class GroupNode extends LayoutNode {

    public GroupNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }
}
