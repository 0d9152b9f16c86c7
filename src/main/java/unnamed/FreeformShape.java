/*
 * A drawing object on a shape collection, which serves both as its sheet and as its last
 * constructor argument.
 */
package unnamed;

public class FreeformShape extends DrawingObject {
    public FreeformShape(ShapeCollection sheet) {
        super(sheet, 7, 4095, sheet);
    }
}
