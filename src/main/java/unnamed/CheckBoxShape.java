/*
 * Represents a check-box drawing object on a shape collection and stores its check state.
 */
package unnamed;

public class CheckBoxShape extends DrawingObject {
    // 0 unchecked, 1 checked, 2 mixed
    public int state;

    public CheckBoxShape(ShapeCollection sheet) {
        super(sheet, 11, 4095, sheet);
    }
}
