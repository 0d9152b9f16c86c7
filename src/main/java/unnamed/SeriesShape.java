/*
 * Holds one mutable int type code, given at construction.
 */
package unnamed;

public class SeriesShape {
    public int type;

    public SeriesShape(int type) {
        this.type = type;
    }
}
