/*
 * Describes a paint as a solid color or a gradient of colors, with an opacity and an optional
 * path, and can turn itself into an AWT Paint or a copy of itself.
 */
package unnamed;

import java.awt.Paint;

public class PaintStyle extends Brush {

    public Color2 solidFill;

    public ArrayHolder gradient;

    public Color2[] fills;

    public int opacity;

    public Path2 path;

    public PaintStyle(Path2 path) {
        this();
        this.path = path;
    }

    public PaintStyle() {
        // Opacity starts at 1; the path constructor chains here through this(), so it gets the
        // same default.
        opacity = 1;
    }

    @Override
    public PaintStyle duplicate() {
        return copy();
    }

    @Override
    public void initialize() {

    }

    @Override
    public void release() {}

    @Override
    public Paint createPaint() {
        // A solid fill wins over a gradient. For a gradient, only the first color is turned into a
        // Paint. With neither set, the method throws UnsupportedHashException with an empty
        // message.
        if (solidFill != null) {
			return solidFill.toPaint();
		} else if (gradient != null) {
			return gradient.items[0].toPaint();
		} else {
			throw new UnsupportedHashException("");
		}
    }

    /**
     * Builds a new PaintStyle: the solid fill and each gradient color are copied through their own
     * copy(), while the path is assigned by reference, so both instances share it.
     */
    public PaintStyle copy() {
        PaintStyle paintStyle = new PaintStyle();
        if (solidFill != null) {
            paintStyle.solidFill = solidFill.copy();
        }
        if (gradient != null) {
            ArrayHolder arrayHolder = new ArrayHolder();
            int i;
            if (gradient.items != null) {
                Color2[] items = new Color2[gradient.items.length];
                for (i = 0; i < gradient.items.length; i++) {
                    items[i] = gradient.items[i].copy();
                }
                arrayHolder.items = items;
            }
            if (gradient.floats != null) {
                float[] floats = new float[gradient.floats.length];
                for (i = 0; i < gradient.floats.length; i++) {
                    floats[i] = gradient.floats[i];
                }
            }
            arrayHolder.floats = gradient.floats;
            paintStyle.gradient = arrayHolder;
        }
        paintStyle.path = path;
        paintStyle.opacity = opacity;
        return paintStyle;
    }
}
