/*
 * Brush that wraps a PaintStyle built from a path and carries an index; copy duplicates the style
 * and clones the path, while createPaint is unsupported.
 */
package unnamed;

import java.awt.Paint;
import java.awt.geom.Rectangle2D;

public class PatternPaint extends Brush implements WrappingBrush {

    public int index;
    public Path2 path;
    public PaintStyle geometry;

    public PatternPaint(Path2 path, int index) {
        this.path = path;
        this.geometry = new PaintStyle(path);
        this.index = index;
    }

    @Override
    public void refresh() {
        this.validate();
    }

    /**
     * Leaves geometry null, so validate throws until a caller sets it, as copy does.
     */
    public PatternPaint() {
    }

    @Override
    public Object copy() {
        PatternPaint copy = new PatternPaint();
        copy.geometry = this.geometry.duplicate();
        copy.path = this.path.clone();
        copy.index = this.index;
        return copy;
    }

    public Rect3 getBounds() {
        // Bounds come from the style's own path shape, not from the path field.
        Rectangle2D bounds = this.geometry.path.shape.getBounds2D();
        return new Rect3(bounds);
    }

    @Override
    public Paint createPaint() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Brush getBrush() {
        return this.geometry;
    }

    @Override
    public void validate() {
        PaintStyle style = this.geometry;
        if (style == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
    }
}
