/*
 * Holds one stored colour; setValue copies another colour's type, value and tint into this object
 * in place.
 */
package unnamed;

/**
 * A color as stored in formatting records: type 0 automatic, 1 indexed, 2 RGB, 3 theme; value is
 * the index, the RGB or the theme slot, tint lightens (&gt; 0) or darkens (&lt; 0).
 */
public class ColorValue {
    public int type;
    public int value;
    public double tint;

    /**
     * Tint starts at 0, so a new colour is neither lightened nor darkened.
     */
    public ColorValue(int type, int value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The automatic color, system index 64.
     */
    public static ColorValue defaultColor() {
        // Builds a new object on each call, so changing the returned colour affects no other user.
        return new ColorValue(0, 64);
    }

    public void setValue(ColorValue other) {
        type = other.type;
        value = other.value;
        tint = other.tint;
    }
}
