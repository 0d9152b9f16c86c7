/*
 * Builds a clip path inside given bounds, offset by currentX and currentY. The radius comes from
 * the element's transform values when there are any, and otherwise is 0.24153 times the shorter
 * side. A non-positive radius gives a single horizontal line at mid-height; otherwise the path is
 * a closed rectangle whose top edge is at half of height minus radius.
 */
package unnamed;

public class ShapePathElement extends BaseDecoration {

    public ShapePathElement(AbstractGraphics canvas, float currentX, float currentY, Connector shapeElement) {
        super(canvas, currentX, currentY, shapeElement);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        Path2 path = new Path2();
        float w = bounds.width;
        float h = bounds.height;
        float radius;
        // Only slots 0, 2, 5, 6 and 11 are ever filled; the others stay null.
        Point3[] boundPoints = new Point3[12];

        if (element.transform != null && element.transform.values.size() > 0) {
            float bound = Math.min(w, h);
            radius = MathStringHelpers.computeListItemScaled(element.transform.values, 0, bound, 100000.0f);
        } else {
            radius = 0.24153f * Math.min(w, h);
        }
        // With no transform and bounds 200 by 100, the radius is 24.153. The rectangle then runs
        // from x 27 to 173 (13.5% to 86.5% of width), with its top at (100 − 24.153) / 2 ≈ 37.92.
        if (radius <= 0) {
            //direct line
            boundPoints[0] = new Point3(currentX + 0.135f * bounds.width, currentY + bounds.height / 2);
            boundPoints[2] = new Point3(currentX + 0.865f * bounds.width, currentY + bounds.height / 2);
            path.addLine(boundPoints[0], boundPoints[2]);
            // The line case is finished, not closed, so it stays an open segment.
            path.finish();
        } else {
            boundPoints[0] = new Point3(currentX + 0.135f * bounds.width, currentY + (bounds.height - radius) / 2);
            boundPoints[5] = new Point3(currentX + 0.865f * bounds.width, currentY + (bounds.height - radius) / 2);
            boundPoints[6] = new Point3(currentX + 0.865f * bounds.width, currentY + MathStringHelpers.computeDiffDivAdd(bounds.height, radius, 2, radius));
            boundPoints[11] = new Point3(currentX + 0.135f * bounds.width, currentY + MathStringHelpers.computeDiffDivAdd(bounds.height, radius, 2, radius));

            path.addLine(boundPoints[0], boundPoints[5]);
            path.addLine(boundPoints[5], boundPoints[6]);
            path.addLine(boundPoints[6], boundPoints[11]);
            path.addLine(boundPoints[11], boundPoints[0]);
            path.close();
        }

        return path;
    }

}
