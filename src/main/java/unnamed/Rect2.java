/*
 * Integer rectangle stored as left, top, width and height in public fields, with the right and
 * bottom edges derived as x + width and y + height. It converts from the float Rect3 by rounding
 * each edge, and to an AWT Rectangle, a Size2 or a Point4. Equality and the hash both use all four
 * fields.
 */
package unnamed;

import java.awt.Rectangle;

/** A rectangle with integer position and size. */
public class Rect2 {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect2() {
    }

    public Rect2(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a new zero rectangle on every call, so callers can mutate it freely.
     */
    public static Rect2 empty() {
        return new Rect2();
    }

    /** Rounds each edge of r to the nearest integer. */
    public static Rect2 fromRect(Rect3 r) {
        // Rounding the edges rather than the width keeps the right edge where the float one lands.
        // For example, x 0.4 with width 1.2 gives left 0 and right round(1.6) = 2, so width 2
        // rather than round(1.2) = 1.
        int left = Math.round(r.x);
        int top = Math.round(r.y);
        return new Rect2(left, top, Math.round(r.getRight()) - left, Math.round(r.getBottom()) - top);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return y;
    }

    public void setSize(Point4 size) {
        this.width = size.x;
        this.height = size.y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * getRight and right return the same value.
     */
    public int getRight() {
        return x + width;
    }

    public int right() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public int bottom() {
        return y + height;
    }

    /**
     * A zero or negative width or height counts as empty, so a rectangle with a negative size is
     * empty too.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public Size2 getSize() {
        return new Size2(width, height);
    }

    /** The size as whole pixels. */
    public Point4 getSizePoint() {
        return new Point4(width, height);
    }

    public Rectangle toShape() {
        return new Rectangle(x, y, width, height);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rect2)) return false;
        Rect2 r = (Rect2) o;
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31; int overflow wraps silently, and equal
        // rectangles still get equal hashes.
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }
}
