/*
 * Float rectangle stored as left, top, width and height. It offers factories, edge and centre
 * accessors, in-place mutators (inflate, inset, offset, the setters) and conversion to an AWT
 * Rectangle2D.Float or to the integer Rect2. Several members are aliases of each other:
 * right/getRight, size/getSize, getOrigin/getLocation, setOrigin/setPosition and expand/inflate.
 * The mutators change this instance, while copy gives an independent one.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

/** A rectangle with float position and size. */
public class Rect3 {
    public float x;
    public float y;
    public float width;
    public float height;

    public Rect3() {
    }

    public Rect3(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect3(Point3 location, Size2 size) {
        this(location.x, location.y, size.width, size.height);
    }

    public Rect3(Rectangle2D r) {
        this((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
    }

    public static Rect3 create() {
        return new Rect3();
    }

    public static Rect3 create(int x, int y, int width, int height) {
        return new Rect3(x, y, width, height);
    }

    public static Rect3 unit() {
        return new Rect3(0, 0, 1, 1);
    }

    public static Rect3 fromCorners(float x1, float y1, float x2, float y2) {
        // Accepts corners in any order. For example, (5,1) and (2,4) give x 2, y 1, width 3,
        // height 3.
        return new Rect3(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public static Rect3 union(Rect3 a, Rect3 b) {
        // The smallest box holding both, found from their outer edges. For example, (0,0,2,2) with
        // (1,1,3,3) gives (0,0,4,4). Empty inputs are not skipped, so a zero box at the origin
        // still pulls the union there.
        float left = Math.min(a.x, b.x);
        float top = Math.min(a.y, b.y);
        return new Rect3(left, top, Math.max(a.getRight(), b.getRight()) - left, Math.max(a.getBottom(), b.getBottom()) - top);
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + width;
    }

    public float right() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }

    public float bottom() {
        return y + height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public Point3 getLocation() {
        return new Point3(x, y);
    }

    public Point3 getOrigin() {
        return getLocation();
    }

    public Point3 getCenter() {
        // The centre is half the width and half the height in from the top-left corner.
        return new Point3(x + width / 2, y + height / 2);
    }

    public Size2 getSize() {
        return new Size2(width, height);
    }

    public Size2 size() {
        return getSize();
    }

    public void setPosition(Point3 p) {
        x = p.x;
        y = p.y;
    }

    public Rect3 copy() {
        return new Rect3(x, y, width, height);
    }

    public void setOrigin(Point3 p) {
        setPosition(p);
    }

    public void setSize(Size2 s) {
        width = s.width;
        height = s.height;
    }

    /** Grows the rectangle by dx on the left and right and by dy on the top and bottom. */
    public void inflate(float dx, float dy) {
        // Both sides move by the same amount, so the size changes by twice the delta and the
        // centre stays put. For example, (0,0,10,10) inflated by 1 and 2 becomes (-1,-2,12,14).
        x -= dx;
        y -= dy;
        width += 2 * dx;
        height += 2 * dy;
    }

    public void expand(float dx, float dy) {
        inflate(dx, dy);
    }

    /** Shrinks the rectangle by dx on the left and right and by dy on the top and bottom. */
    public void inset(float dx, float dy) {
        // Insetting by more than half the size leaves a negative width or height, which isEmpty
        // reports as empty.
        inflate(-dx, -dy);
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public Rectangle2D.Float toShape() {
        return new Rectangle2D.Float(x, y, width, height);
    }

    public Rect2 toRectangle() {
        // Each edge is rounded to the nearest integer, so the integer width can differ from a
        // rounded float width.
        return Rect2.fromRect(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rect3)) return false;
        Rect3 r = (Rect3) o;
        // Compares the fields with ==, so values must match exactly; a width of 0.1f + 0.2f does
        // not equal one of 0.3f.
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    @Override
    public int hashCode() {
        // Hashes the bit pattern of each float, combined with multiplier 31.
        return ((Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(width)) * 31
                + Float.floatToIntBits(height);
    }
}
