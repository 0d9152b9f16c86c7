/*
 * Makes a polygon drawing object by passing fixed constructor values and the shape collection to
 * DrawingObject.
 */
package unnamed;

public class PolygonShape extends DrawingObject {
    public PolygonShape(ShapeCollection sheet) {
        super(sheet, 4, 4095, sheet);
    }
}
