/*
 * Computes the boxes that form-control shapes cover. For a rotated box, for a line's ends, and for
 * the adjust points of callouts and connectors, the box is widened to hold those points and then
 * grown by the shape's border.
 */
package unnamed;

/** The default font of form controls and the bounds of lines and rotated shapes. */
public final class DrawingUtils {
    public static final Font2 DEFAULT_FONT = new Font2("Arial", 10);

    private DrawingUtils() {
    }

    /** The box that holds the rectangle turned by the angle in degrees about its centre. */
    public static Rect3 rotateBounds(Rect3 r, int degrees) {
        double a = Math.toRadians(degrees);
        // Taking absolute values makes every quarter turn give the same kind of box. A 100x50 box
        // at 90° becomes 50x100, and at 45° it becomes about 106x106, with the centre unchanged.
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
        // min and abs put the box right way round. A line from (10,10) with width -4 gives x 6 and
        // width 4.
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

    /** The shape's adjust value at index (in 1/21600 of its box), or def when it has none. */
    static int adjust(Widget shape, int index, int def) {
        // The adjust value is stored in the entry's width field. The default is used when there is
        // no transform or the index is past the list.
        return shape.transform != null && shape.transform.entries.size() > index ? shape.transform.entries.get(index).width : def;
    }

    /** The box holding r and the point (px, py) given in 1/21600 of r. */
    private static Rect3 include(Rect3 r, int px, int py) {
        // 21600 units make the full side of r. With width 100, px 21600 lands on the right edge
        // and px -1800 lands about 8.3 to the left of x.
        float x = r.x + px * r.width / 21600f;
        float y = r.y + py * r.height / 21600f;
        // Unioning with a zero-size box at the point stretches r only as far as needed to reach
        // the point.
        return Rect3.union(r, new Rect3(x, y, 0, 0));
    }

    /**
     * The box grown by the border: by half the line width on every side for drawing, and by applyBorder for
     * layout, after the line width is added to the size (the two rules of updateBounds and updateLayoutBounds).
     */
    private static Rect3 withBorder(Widget shape, Rect3 r, boolean layout) {
        float lineWidth = shape.border.width;
        // The line width is added to the size before either rule is applied.
        Rect3 box = new Rect3(r.x, r.y, r.width + lineWidth, r.height + lineWidth);
        if (layout) {
            return shape.applyBorder(box);
        }
        box.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        return box;
    }

    /** The box of a cell note (object type 25). */
    public static Rect3 getType25Bounds(Widget note, boolean layout) {
        return withBorder(note, note.getBounds(), layout);
    }

    /** A callout with a bent leader (preset 180): its box and the leader's two points (adjust 0-3). */
    public static Rect3 getShape180Bounds(Widget shape) {
        // The defaults put the leader's points outside the box, to the left and below, so a shape
        // with no adjust values still gets a box that covers them.
        Rect3 box = include(shape.getBounds(), adjust(shape, 0, -1800), adjust(shape, 1, 24500));
        return shape.applyBorder(include(box, adjust(shape, 2, -1800), adjust(shape, 3, 4000)));
    }

    /**
     * An elbow connector (presets 33 to 36): the box between its ends and the points its adjust values move the
     * bends to (x, y, x in turn), grown by the border as a line.
     */
    public static Rect3 getShape33Bounds(Widget shape) {
        Rect3 box = getType1Bounds(shape);
        Rect3 r = shape.getBounds();
        // Even indices are taken as x positions on the top edge and odd indices as y positions on
        // the left edge. Each point's box is grown by the border before it is unioned in.
        for (int i = 0; shape.transform != null && i < shape.transform.entries.size(); i++) {
            int a = adjust(shape, i, 10800);
            box = Rect3.union(box, shape.applyBorder(i % 2 == 0 ? include(r, a, 0) : include(r, 0, a)));
        }
        return box;
    }

    /** A curved connector (presets 37 to 40): it stays inside the hull of its elbow connector's points. */
    public static Rect3 getShape37Bounds(Widget shape) {
        return getShape33Bounds(shape);
    }

    /** A wedge callout (presets 61 to 63): its box and the tip of its wedge (adjust 0 and 1). */
    public static Rect3 getShape61Bounds(Widget shape, boolean layout) {
        // With no adjust values, the wedge tip defaults to (1350, 25920), which is below the
        // bottom edge because 25920 is more than 21600.
        return withBorder(shape, include(shape.getBounds(), adjust(shape, 0, 1350), adjust(shape, 1, 25920)), layout);
    }
}
