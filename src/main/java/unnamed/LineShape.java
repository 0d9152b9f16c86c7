/*
 * Builds a DrawingObject by passing the collection twice, along with 1 and 4095, and adds nothing
 * else.
 */
package unnamed;

public class LineShape extends DrawingObject {
    public LineShape(ShapeCollection sheet) {
        super(sheet, 1, 4095, sheet);
    }
}
