/*
 * EMF record base that stores the bounds, a count array and a two-level point array exactly as
 * given.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class ShapeWithGrid extends EmfOutputRecord {

    public Rectangle bounds;
    public int[] counts;
    public Point[][] points;

    public ShapeWithGrid(int commandID, int length, Rectangle bounds, int[] counts, Point[][] points) {
        super(commandID, length);
        this.bounds = bounds;
        this.counts = counts;
        this.points = points;
    }
}
