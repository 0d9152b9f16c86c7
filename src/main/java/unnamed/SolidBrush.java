/*
 * Turns its colour into an AWT Paint through Color2.toAwtColor on every createPaint call.
 */
package unnamed;

import java.awt.Paint;

/** Fills with one colour. */
public class SolidBrush extends Brush {
    public Color2 color;

    public SolidBrush(Color2 color) {
        this.color = color;
    }

    @Override
    public Paint createPaint() {
        return color.toAwtColor();
    }
}
