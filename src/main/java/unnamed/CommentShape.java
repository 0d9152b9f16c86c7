/*
 * Drawing object of a cell comment, linked to its cell record.
 */
package unnamed;

public class CommentShape extends DrawingObject {
    public CellRecord record;

    public CommentShape(ShapeCollection sheet) {
        super(sheet, 25, 4095, sheet);
    }
}
