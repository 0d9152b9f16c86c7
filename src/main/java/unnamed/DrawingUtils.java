package unnamed;

/** The default font of form controls and the bounds of lines and rotated shapes. */
public final class DrawingUtils {
    public static final Font2 DEFAULT_FONT = new Font2("Arial", 10);

    private DrawingUtils() {
    }

    /** The box that holds the rectangle turned by the angle in degrees about its centre. */
    public static Rect3 rotateBounds(Rect3 r, int degrees) {
        double a = Math.toRadians(degrees);
        double cos = Math.abs(Math.cos(a));
        double sin = Math.abs(Math.sin(a));
        float w = (float) (r.width * cos + r.height * sin);
        float h = (float) (r.width * sin + r.height * cos);
        float cx = r.x + r.width / 2;
        float cy = r.y + r.height / 2;
        return new Rect3(cx - w / 2, cy - h / 2, w, h);
    }

    /**
     * The box a line object covers: its two ends (the widget's corners; width or height may be 0 or negative)
     * grown by the widget's border as for any outline.
     */
    public static Rect3 getType1Bounds(Widget line) {
        float x1 = line.x;
        float y1 = line.y;
        float x2 = line.x + line.width;
        float y2 = line.y + line.height;
        Rect3 box = new Rect3(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        return line.applyBorder(box);
    }

    /**
     * The box a rotated shape covers: its box turned by the rotation (the shape and its flips lie inside the box, so
     * they lie inside the turned box too).
     */
    public static Rect3 transformBounds(Rect3 r, TransformInfo adjustments, int flips, int rotation) {
        return rotateBounds(r, rotation);
    }

    /** The box a rotated shape covers, grown by its border. */
    public static Rect3 getRotatedShapeBounds(Widget shape) {
        return shape.applyBorder(rotateBounds(shape.getBounds(), shape.rotation));
    }
}
