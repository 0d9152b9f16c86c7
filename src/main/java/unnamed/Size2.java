/*
 * Changeable float pair with value equality, and zero() for an all-zero size.
 */
package unnamed;

/** A width and height in floats. */
public class Size2 {
    public float width;
    public float height;

    public Size2() {
    }

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static Size2 zero() {
        return new Size2();
    }

    public boolean isEmpty() {
        // Only both zero counts as empty, so 0 x 5 is not empty.
        return width == 0 && height == 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares both fields with ==, the same fields that hashCode combines.
        return o instanceof Size2 && ((Size2) o).width == width && ((Size2) o).height == height;
    }

    @Override
    public int hashCode() {
        // Mixes the bit patterns: width's bits times 31, plus height's bits.
        return Float.floatToIntBits(width) * 31 + Float.floatToIntBits(height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
