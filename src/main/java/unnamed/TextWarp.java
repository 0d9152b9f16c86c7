/*
 * Holds a warp type and its ordered list of adjustments, each an immutable double.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A preset warp of a shape's text (WordArt): its shape type (for example 172 slants the text up, 173 down; 168 to
 * 171 stretch it over the shape) and its adjust values as fractions of the shape.
 */
public class TextWarp {
    public int type;
    private final ArrayList<Adjustment> adjustments = new ArrayList<>();

    public TextWarp(int type) {
        this.type = type;
    }

    public ArrayList<Adjustment> getAdjustments() {
        // Returns the list itself, so callers fill and read adjustments through it; there is no
        // setter.
        return adjustments;
    }

    public static class Adjustment {
        private final double value;

        public Adjustment(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
