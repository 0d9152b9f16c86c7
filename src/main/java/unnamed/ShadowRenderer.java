/*
 * Fills one cut face of a 3D pie slice as a grey polygon. The four corners are fixed at
 * construction. Each draw replaces the brush it holds, disposing the previous one first. NONE and
 * faces built without a centre draw nothing.
 */
package unnamed;

/**
 * A cut face of a 3D pie slice: the quadrilateral from the centre to the rim point, down by the
 * slice depth and back. NONE draws nothing.
 */
public class ShadowRenderer {
    public static final ShadowRenderer NONE = new ShadowRenderer(null, null, null, null, false);

    private final Point3[] face;
    private final boolean visible;
    private SolidBrush brush;

    /** visible is false for a face seen edge-on. */
    public ShadowRenderer(Point3 center, Point3 rim, Point3 rimOffset, Point3 centerOffset, boolean visible) {
        // The face is null when center is null, which is how NONE skips drawing; the four points
        // keep the order centre, rim, offset rim, offset centre.
        this.face = center == null ? null : new Point3[] {center, rim, rimOffset, centerOffset};
        this.visible = visible;
    }

    /** Fills the face in grey at the shade t (0 black, 1 white). */
    public void draw(AbstractGraphics g, SeriesDataPoint point, float t) {
        if (face == null || !visible) {
            return;
        }
        // t is scaled to 0..255 and clamped, so t 0.5 gives round(127.5) = 128 and t 1.3 gives
        // 332, which becomes 255.
        int v = Math.max(0, Math.min(255, Math.round(255 * t)));
        // Disposes the brush from the last draw before a new one replaces it, so at most one brush
        // is held at a time.
        release(true);
        brush = new SolidBrush(Color2.fromRgb(v, v, v));
        g.fillPolygon(brush, face);
    }

    /**
     * Does nothing unless disposing is true; calling it twice is harmless because the brush field
     * is cleared.
     */
    public void release(boolean disposing) {
        if (disposing && brush != null) {
            brush.dispose();
            brush = null;
        }
    }
}
