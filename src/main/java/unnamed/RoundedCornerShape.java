/*
 * Draws a connector element with rounded corners. The radius is taken from the first transform
 * value through computeListItemScaled, using the smaller side and 100000, or is 20% of the smaller
 * side when there are no values. adjustBounds swaps width and height about a fixed centre for a
 * sideways-rotated element with swapped axes. createClip builds a path of four corner arcs, and
 * drawAtBounds insets the content rectangle by the corner curve before calling drawContent.
 */
package unnamed;

/**
 * Applies rounded corner styling to a shape by generating a rounded rectangle clip path.
 * If corner radius values are defined, they are scaled to match the bounds; otherwise, 20%
 * of the smaller dimension is used. Handles geometry for flipped wide shapes.
 */
public class RoundedCornerShape
    extends BaseDecoration
{
    public RoundedCornerShape(
        AbstractGraphics gr, float x,
        float y, Connector el
    )
    {
        super(gr, x, y, el);
    }

    @Override
    public Rect3 adjustBounds(Rect3 bounds)
    {
        if (element.axesSwapped
            && element.isRotatedSideways()) {
            // The centre stays fixed: for 100 x 40 at (0,0), diff is 30, so the origin moves to
            // (30,-30), the size becomes 40 x 100, and the centre remains at (50,20).
            float diff = Math.abs(bounds.width
                - bounds.height) / 2;
            if (bounds.width > bounds.height) {
                bounds.x += diff;
                bounds.y -= diff;
            } else {
                bounds.x -= diff;
                bounds.y += diff;
            }
            float t = bounds.width;
            bounds.width = bounds.height;
            bounds.height = t;
        }
        return bounds;
    }

    @Override
    public Path2 createClip(Rect3 b)
    {
        Path2 path = new Path2();

        float r
            = element.transform != null
            && element.transform.values.size()
            > 0
            ? MathStringHelpers.computeListItemScaled(
            element.transform.values, 0, Math.min(b.width,
                b.height
            ), 100000.0f
               )
            : Math.min(b
                .width,
                b.height) *
            0.2f;

        // Doubling gives the side of each arc's bounding square. The arcs run from the top-left
        // corner clockwise, starting at 180, 270, 0 and 90 degrees and sweeping 90 each; for 100 x
        // 40 with no values, r is 8 and then 16.
        r *= 2;
        // A zero or negative radius falls back to the plain rectangle.
        if (r <= 0) {
            path.addRect(b);
        } else {
            Point3 start = b.getLocation();
            path.addArc(start.x,
                start.y, r, r,
                180,
                90
            );
            float left = b.right() - r;
            path.addArc(left,
                start.y, r, r,
                270,
                90
            );
            float top = b.bottom() - r;
            path.addArc(left, top,
                r, r, 0,
                90
            );
            path.addArc(
                b.x, top, r, r,
                90,
                90
            );
        }
        path.close();
        return path;
    }

    @Override
    public void drawOutline(
        AbstractGraphics graphics,
        float left, float top,
        float width, float height
    )
    {
        // The clip path is emptied so that the outline is not appended to an earlier one.
        element.clipPath = new Path2();
        super.drawOutline(graphics, left,
            top, width, height
        );
    }

    @Override
    public void drawAtBounds()
    {
        Rect3 b = element.getBounds();
        float r
            = element.transform != null
            && element.transform.values.size()
            > 0
            ? MathStringHelpers.computeListItemScaled(
            element.transform.values, 0, Math.min(b.width,
                b.height
            ), 100000.0f
               )
            : Math.min(b
                .width,
                b.height) *
            0.2f;

        // The content is inset to the corner curve at 45 degrees: with half of r as a, atan(a/a)
        // is π/4, magnitude works out to a, and dx is a - a·cos(π/4), about 0.293a on each side.
        if (!(r <= 0)) {
            Point3 start = b.getLocation();
            r *= 2;
            double angle
                = Math.atan((r / 2)
                / (r / 2));
            double cosine
                = Math.cos(angle);
            double cos2 = cosine
                * Math.cos(angle) /
                ((double) (r / 2) * (r
                / 2));
            double sin2 = Math.sin(angle
                )
                * Math.sin(angle) /
                ((double) (r / 2) * (r
                    / 2));
            double magnitude
                = Math.sqrt(
                1 / (cos2 + sin2));
            float dx = (float) ((r /
                2) - magnitude *
                Math.cos(angle));
            float dy
                = (float) MathStringHelpers.computeSinSubtract(angle, magnitude,
                r / 2
                   );
            // nx and ny move the origin inward by dx and dy, and the width and height shrink by
            // twice those amounts.
            float nx = start.x
                - (-dx);
            float ny = start.y
                - (-dy);
            dx = nx - b.x;
            dy = ny - b.y;
            b = new Rect3(
                nx, ny,
                b.width - dx * 2,
                b.height - dy * 2
            );
        }
        // With a non-positive radius, the bounds reach drawContent unchanged.
        super.drawContent(b);
    }
}
