/*
 * Wraps a java.awt.geom.Area as a mutable region that can be clipped by paths and rectangles,
 * copied and queried. Every constructor builds a fresh Area from a rectangle, a path or one of the
 * rectangle types, and getArea casts the wrapped shape back to Area. All clipping and hit testing
 * therefore act on that one object in place. Copies clone the Area, so a copy can be changed
 * without touching the original.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class AreaShape extends ShapeWrapper implements Cloneable {
    /**
     * Square from -4194304 to 4194304 on each axis that serves as a practically unbounded starting
     * region. The no-argument constructor clones its Area, so later intersections never change
     * this shared instance.
     */
    public static final AreaShape CANVAS_BOUNDS = new AreaShape(-0x400000, -0x400000, 8388608, 8388608);

    public AreaShape() {
        super((Area) CANVAS_BOUNDS.getArea().clone());
    }

    public Area getArea() {
        return (Area) shape;
    }

    public void intersectPath(Path2 path) {
        if (path == null)
            throw new IllegalArgumentException("path");
        // Changes the wrapped Area in place, so repeated calls accumulate and each call can only
        // shrink the region.
        getArea().intersect(new Area(path.shape));
    }

    public void xorPath(Path2 path) {
        // Exclusive-or toggles coverage: parts covered by both the region and the path are
        // removed, and parts covered by only one of them are kept.
        getArea().exclusiveOr(new Area(path.shape));
    }

    public AreaShape copyShape() {
        return new AreaShape((Area) ((Area) shape).clone());
    }

    public AreaShape(int x, int y, int w, int h) {
        super(new Area(new Rectangle(x, y, w, h)));
    }

    public AreaShape(Path2 path) {
        super(new Area(path.shape));
    }

    public AreaShape(Rect2 rect) {
        super(new Area(rect.toShape()));
    }

    public AreaShape(Rect3 rect) {
        super(new Area(rect.toShape()));
    }

    public AreaShape(Area area) {
        super(area);
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * The graphics argument is only checked for null; the result comes from the Area's
     * floating-point bounding box.
     */
    public Rect3 getBounds(BitmapGraphics graphics) {
        if (graphics == null)
            throw new IllegalArgumentException("graphics");
        Rectangle2D bounds = getArea().getBounds2D();

        return new Rect3(bounds);
    }

    public void intersectRect(Rect3 clipRect) {
        getArea().intersect(new Area(clipRect.toShape()));
    }

    public boolean hasNoArea(BitmapGraphics g) {
        if (g == null)
            throw new IllegalArgumentException("graphics");
        return getArea().isEmpty();
    }

    public AreaShape duplicate() {
        return new AreaShape((Area) getArea().clone());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform t, double flatness) {
        return getArea().getPathIterator(t, flatness);
    }

    @Override
    public boolean contains(double x, double y) {
        return getArea().contains(x, y);
    }

    @Override
    public boolean contains(Point2D p) {
        return getArea().contains(p);
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return getArea().contains(x, y, w, h);
    }

    @Override
    public boolean contains(Rectangle2D r) {
        return getArea().contains(r);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        return getArea().intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return getArea().intersects(r);
    }
}
