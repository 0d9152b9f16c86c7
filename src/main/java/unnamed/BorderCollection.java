/*
 * Stores up to eight border lines, indexed by the bit position of their side flag and created on
 * demand. copy takes over another collection's lines and its diagonal flag.
 */
package unnamed;

/**
 * The border lines of a cell style, one per side bit: 1 left, 2 right, 4 top, 8 bottom, 16/32 the
 * diagonals, 64/128 the inner vertical/horizontal lines. A side is made on first use.
 */
public class BorderCollection {
    public final StyleField[] sides = new StyleField[8];
    public boolean diagonal;

    public StyleField getSide(int side) {
        // The side must be a single bit: 8 (bottom) gives index 3, and a combined value uses only
        // its lowest bit.
        int i = Integer.numberOfTrailingZeros(side);
        if (sides[i] == null) {
            sides[i] = new StyleField();
        }
        return sides[i];
    }

    public void copy(BorderCollection other) {
        diagonal = other.diagonal;
        for (int i = 0; i < sides.length; i++) {
            StyleField line = other.sides[i];
            // Sides missing in other are cleared here, so the copy matches exactly. Sides present
            // reuse any existing line and take only lineStyle and color.
            if (line == null) {
                sides[i] = null;
            } else {
                StyleField copy = getSide(1 << i);
                copy.lineStyle = line.lineStyle;
                copy.color = line.color;
            }
        }
    }
}
