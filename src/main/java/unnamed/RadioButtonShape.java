/*
 * A drawing object for a radio button, with its checked state.
 */
package unnamed;

public class RadioButtonShape extends DrawingObject {
    public boolean checked;

    public RadioButtonShape(ShapeCollection sheet) {
        super(sheet, 12, 4095, sheet);
    }
}
