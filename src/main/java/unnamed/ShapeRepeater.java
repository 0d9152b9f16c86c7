/*
 * Layout node with a copies count that starts at 1.
 */
package unnamed;

public class ShapeRepeater extends LayoutNode {
    public int copies;

    public ShapeRepeater(Workbook book, ItemNode r, Paragraph shapeNode) {
        super(book, r, 0);
        this.copies = 1;
    }
}
