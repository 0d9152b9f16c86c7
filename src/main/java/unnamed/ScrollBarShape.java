/*
 * A scroll bar drawing shape with range 0 to 100 and value 0 by default.
 */
package unnamed;

public class ScrollBarShape extends DrawingObject {
    public int min = 0;
    public int max = 100;
    public int value;

    public ScrollBarShape(ShapeCollection sheet) {
        super(sheet, 17, 4095, sheet);
    }
}
