/*
 * EMF record base that has two forms: bounds plus two points, or bounds plus a point count and a
 * point array. write emits the bounds first, then either the count and the points, or the two
 * points.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class ShapeBase extends EmfOutputRecord {

    public Rectangle bounds = null;
    public Point origin = null;
    public Point target = null;

    public ShapeBase(int commandID, int length, Rectangle bounds, Point origin, Point target) {
        super(commandID, length);
        this.bounds = bounds;
        this.origin = origin;
        this.target = target;
    }

    /** A poly record: bounds, the number of points and the points. */
    public int count;
    public Point[] points;

    public ShapeBase(int commandID, int length, Rectangle bounds, int count, Point[] points) {
        super(commandID, length);
        this.bounds = bounds;
        this.count = count;
        this.points = points;
    }

    @Override
    public void write(int param, EmfOutputStream canvas) {
        canvas.writeRectangle(bounds);
        // A non-null points array selects the poly form; otherwise origin and target are written.
        if (points != null) {
            canvas.writeInt(count);
            // Writes count points, not points.length; for example, a count of 3 writes points[0]
            // through points[2].
            for (int i = 0; i < count; i++) {
                canvas.writePoint(points[i]);
            }
            return;
        }
        canvas.writePoint(origin);
        canvas.writePoint(target);
    }
}
