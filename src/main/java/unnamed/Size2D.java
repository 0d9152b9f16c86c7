/*
 * Changeable pair of double width and height, set at construction.
 */
package unnamed;

public class Size2D {
    public double width;
    public double height;

    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
