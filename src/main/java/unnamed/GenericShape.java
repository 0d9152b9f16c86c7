/*
 * Forwards to DrawingObject with the fixed value 30 and the shape type, passing the sheet twice.
 * The one-argument constructor uses shape type 0.
 */
package unnamed;

/**
 * A drawing of an Office Art shape type that has no class of its own; the shape type is the sub
 * type.
 */
public class GenericShape extends DrawingObject {
    public GenericShape(ShapeCollection sheet) {
        this(sheet, 0);
    }

    public GenericShape(ShapeCollection sheet, int shapeType) {
        super(sheet, 30, shapeType, sheet);
    }
}
