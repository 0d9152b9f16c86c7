package unnamed;

/**
 * Builds the brush of a fill that has more than one colour: a shaded fill runs from its colour down to a darker
 * shade across the filled path, a pattern fill hatches its colour over white.
 */
public class FillState {
    public final FillFormat fill;

    public FillState(FillFormat fill) {
        this.fill = fill;
    }

    /** The brush for path, its colour's alpha scaled by opacity; a flipped shade runs from the dark end. */
    public Brush create(Path2 path, Transform transform, boolean flip, float opacity) {
        Color2 color = fill.color;
        if (opacity != 1) {
            color = Color2.fromArgb((int) ((color.getAlpha() & 0xff) * opacity), color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff);
        }
        if (fill.isPattern()) {
            return new VisualBrush(fill.pattern, color, Color2.fromArgb(255, 255, 255, 255));
        }
        Color2 dark = ColorAdjuster.adjustShade(color, -0.4f);
        Rect3 bounds = ByteUtil2.pathBounds(path);
        if (transform != null) {
            Point3[] corners = {new Point3(bounds.x, bounds.y), new Point3(bounds.right(), bounds.y),
                    new Point3(bounds.x, bounds.bottom()), new Point3(bounds.right(), bounds.bottom())};
            transform.transformPoints(corners);
            bounds = TextUtils2.pointsBounds(corners);
        }
        return flip ? new GradientBrush(bounds, dark, color, 1) : new GradientBrush(bounds, color, dark, 1);
    }
}
