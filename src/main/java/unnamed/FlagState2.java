/*
 * Adds nothing to LayoutNode and passes workbook, parent and type straight through.
 */
package unnamed;

/** A phantom of an equation (type 21). */
public class FlagState2 extends LayoutNode {

    public FlagState2(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }
}
