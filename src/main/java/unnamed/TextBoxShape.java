/*
 * Creates a DrawingObject on the given sheet with fixed construction values, passing the sheet
 * twice.
 */
package unnamed;

public class TextBoxShape extends DrawingObject {
    public TextBoxShape(ShapeCollection sheet) {
        super(sheet, 3, 4095, sheet);
    }
}
