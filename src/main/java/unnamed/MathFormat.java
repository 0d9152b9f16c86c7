/*
 * Holds one node's text format; a new instance is opaque black, size 0, not bold and variant 0,
 * and the getters only return the fields.
 */
package unnamed;

/** The text format of an equation node: colour, size (0 = default), bold and script variant. */
public class MathFormat {
    public Color2 color = Color2.fromArgb(255, 0, 0, 0);
    public float fontSize;
    public boolean bold;
    public int variant;

    public Color2 getColor() {
        return color;
    }

    public float getFontSize() {
        return fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public int getVariant() {
        return variant;
    }
}
