/*
 * An equation layout node created with the given type.
 */
package unnamed;

/** A framed box of an equation (type 18). */
public class FrameNode extends LayoutNode {

    public FrameNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }
}
