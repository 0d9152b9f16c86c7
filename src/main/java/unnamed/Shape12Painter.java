/*
 * Builds the outline of a five-pointed star as ten points around the box centre. Outer and inner
 * radii alternate, and each is scaled by half the width and half the height, so the star stretches
 * to fill the box.
 */
package unnamed;

/** Draws preset shape 12, a five-pointed star in the box, one point up (inner radius 0.382 of the outer). */
public class Shape12Painter extends TextBoxRenderer {
    public Shape12Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        Point3[] points = new Point3[10];
        float cx = r.x + r.width / 2;
        float cy = r.y + r.height / 2;
        for (int i = 0; i < 10; i++) {
            // Points are 36 degrees apart; starting at -90 puts the first outer point at the top
            // because y grows downward.
            double a = Math.toRadians(-90 + i * 36);
            // Even indices use the full radius and odd ones the inner ratio.
            float k = i % 2 == 0 ? 1f : 0.381966f;
            points[i] = new Point3((float) (cx + Math.cos(a) * r.width / 2 * k), (float) (cy + Math.sin(a) * r.height / 2 * k));
        }
        return polygon(points);
    }
}
