/*
 * A drawing object with an int value that starts at 0, and min and max that default to 0 and 100.
 */
package unnamed;

public class SpinnerShape extends DrawingObject {
    public int min = 0;
    public int max = 100;
    public int value;

    public SpinnerShape(ShapeCollection sheet) {
        super(sheet, 16, 4095, sheet);
    }
}
