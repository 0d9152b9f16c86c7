/*
 * Creates a drawing object with fixed constructor values and no state of its own.
 */
package unnamed;

public class PictureFrameShape extends DrawingObject {
    public PictureFrameShape(ShapeCollection sheet) {
        super(sheet, 14, 4095, sheet);
    }
}
