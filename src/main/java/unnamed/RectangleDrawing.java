/*
 * Adds no behaviour of its own; the constructor passes fixed values and the sheet to
 * DrawingObject.
 */
package unnamed;

/** A rectangle drawing of a sheet (object type 2). */
public class RectangleDrawing extends DrawingObject {
    public RectangleDrawing(ShapeCollection sheet) {
        super(sheet, 2, 4095, sheet);
    }
}
