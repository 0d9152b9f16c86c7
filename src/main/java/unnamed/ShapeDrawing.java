/*
 * Constructs a drawing object of type 29, passing its sheet as both first and last constructor
 * argument.
 */
package unnamed;

/**
 * A text label drawing (object type 29) of a sheet.
 */
public class ShapeDrawing extends DrawingObject {
    public ShapeDrawing(ShapeCollection sheet) {
        super(sheet, 29, 4095, sheet);
    }
}
