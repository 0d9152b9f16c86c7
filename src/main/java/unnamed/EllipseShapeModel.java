/*
 * Stores its five values in final fields with no checks; the position is keyframe-animated as
 * PointF values, while the size is a SizeValue.
 */
package unnamed;

import android.graphics.PointF;

/** A parsed animated ellipse: its centre and size, and whether its path runs the other way round. */
public class EllipseShapeModel {
    public final String name;
    public final KeyframeAnimation<PointF, PointF> position;
    public final SizeValue size;
    public final boolean reversed;
    public final boolean hidden;

    public EllipseShapeModel(String name, KeyframeAnimation<PointF, PointF> position, SizeValue size, boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }
}
