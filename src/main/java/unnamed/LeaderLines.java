/*
 * Tests only the route's listed points, each against every slice's ellipse; the first point inside
 * any slice ends the check with false.
 */
package unnamed;

import java.util.ArrayList;

/** Checks the routes of pie label leader lines. */
public final class LeaderLines {
    /**
     * Whether the route (the points, from the label to the slice) stays off every slice's face, so a line along
     * it does not cross the pie. The pen for the line, made from style, is put first into pens when none is there.
     */
    public static boolean checkRoute(AbstractGraphics canvas, ArrayList points, ShapeStyle style, ArcSlice[] slices, ArrayList pens) {
        if (pens.isEmpty()) {
            // The pen is added before the check and regardless of its result.
            pens.add(style.createRenderer(null));
        }
        for (Object o : points) {
            Point3 p = (Point3) o;
            for (ArcSlice slice : slices) {
                Rect3 b = slice.bounds;
                if (b == null || b.width <= 0 || b.height <= 0) {
                    continue;
                }
                // Offsets from the box centre in half-widths and half-heights: a sum of squares
                // below 1 lies strictly inside the ellipse, so points on the edge pass.
                double dx = (p.x - (b.x + b.width / 2)) / (b.width / 2);
                double dy = (p.y - (b.y + b.height / 2)) / (b.height / 2);
                if (dx * dx + dy * dy < 1) {
                    return false;
                }
            }
        }
        return true;
    }
}
