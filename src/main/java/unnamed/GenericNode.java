/*
 * Adds nothing to LayoutNode and passes the caller's type code through unchanged.
 */
package unnamed;

/** An equation node of a type without its own class. */
public class GenericNode extends LayoutNode {

    public GenericNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }
}
