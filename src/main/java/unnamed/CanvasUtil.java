package unnamed;

/** Growing a bounding box (held in box[0]) to take in points and edges. */
public final class CanvasUtil {
    private CanvasUtil() {
    }

    /** Widens box[0] so that it reaches x. */
    public static void includeX(Rect3[] box, float x) {
        Rect3 r = box[0];
        float left = Math.min(r.x, x);
        float right = Math.max(r.getRight(), x);
        box[0] = new Rect3(left, r.y, right - left, r.height);
    }

    /** Heightens box[0] so that it reaches y. */
    public static void includeY(Rect3[] box, float y) {
        Rect3 r = box[0];
        float top = Math.min(r.y, y);
        float bottom = Math.max(r.getBottom(), y);
        box[0] = new Rect3(r.x, top, r.width, bottom - top);
    }

    public static void clipToX(Rect3[] box, float x) {
        includeX(box, x);
    }

    public static void clipToY(Rect3[] box, float y) {
        includeY(box, y);
    }

    public static void includePoint(Rect3[] box, Point3 p) {
        includeX(box, p.x);
        includeY(box, p.y);
    }
}
