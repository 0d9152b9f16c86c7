/*
 * Equation node with three delimiter strings that default to '(', ')' and '|'. It copies these
 * strings from another node of the same class.
 */
package unnamed;

/** A bracketed group of an equation (type 10): its opening, closing and separator characters. */
public class SubSupNode extends LayoutNode {
    public String base = "(";
    public String sub = ")";
    public String sup = "|";

    public SubSupNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }

    @Override
    public void copyFields(LayoutNode other, SheetLinkMapper map) {
        // The cast requires other to be a SubSupNode; the strings are copied before the inherited
        // fields.
        SubSupNode node = (SubSupNode) other;
        this.base = node.base;
        this.sub = node.sub;
        this.sup = node.sup;
        super.copyFields(other, map);
    }
}
