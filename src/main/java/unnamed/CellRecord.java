/*
 * Ties a comment's cell position to the shape that shows it. The constructor creates that shape in
 * the owner sheet's drawings and points the shape back at the record, so each record and its shape
 * reference one another.
 */
package unnamed;

/** The comment of a cell: its position and the shape that shows its text. */
public class CellRecord {
    public int row;
    public int col;
    public CommentShape shape;
    /** Author text and option flags carried with the comment. */
    public String extraA;
    public int extraB;

    public CellRecord(CellRecords owner, int row, int col) {
        this.row = row;
        this.col = col;
        // Each record makes its own shape, so a record should be created once per comment.
        this.shape = new CommentShape(owner.sheet.getDrawings());
        this.shape.record = this;
    }

    public CommentShape getShape() {
        return shape;
    }

    /** The cell's value type (5 for a formula) and value. */
    public int type;
    public Object value;

    /** The cell the record belongs to. */
    public CellRange getRef() {
        // The range always covers just this one cell.
        return CellRange.of(this.row, this.col, this.row, this.col);
    }
}
