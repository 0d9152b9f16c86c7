/*
 * Builds the clip outline for a cut-corner shape: a rectangle with an l by l square notched out of
 * each corner, or the plain rectangle when the cut size is not positive. The corner points are
 * offset by currentX and currentY rather than by the bounds' own origin.
 */
package unnamed;

public class CutCornerShape extends BaseDecoration {

    public CutCornerShape(AbstractGraphics graphics, float f, float f2, Connector connector) {
        super(graphics, f, f2, connector);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        float l, l2;
        Path2 d = new Path2();
        Point3[] cP = new Point3[12];
        TransformInfo adjustments = this.element.transform;
        // Without adjustment values the cut is 24 percent of the shorter side, e.g. bounds 100 by
        // 50 give l = 0.24 * 50 = 12; otherwise computeListItemScaled derives it from value 0, the
        // shorter side and 100000.
        if (adjustments == null || adjustments.values.size() <= 0) {
            l2 = Math.min(bounds.width, bounds.height);
            l = l2 * 0.24f;
        } else {
            l2 = Math.min(bounds.width, bounds.height);
            l = MathStringHelpers.computeListItemScaled(this.element.transform.values, 0, l2, 100000.0f);
        }

        if (l <= 0.0f) {
            d.addRect(bounds);
        } else {

            // Twelve points trace the outline clockwise in screen coordinates, three per corner:
            // onto the notch from one edge, its inner corner, then out onto the next edge.
            cP[0] = new Point3(currentX, currentY + l);
            cP[1] = new Point3(currentX + l, currentY + l);
            cP[2] = new Point3(currentX + l, currentY);
            cP[3] = new Point3(bounds.width - l + currentX, currentY);
            cP[4] = new Point3(bounds.width - l + currentX, currentY + l);
            cP[5] = new Point3(bounds.width + currentX, currentY + l);
            cP[6] = new Point3(bounds.width + currentX, bounds.height - l + currentY);
            cP[7] = new Point3(bounds.width - l + currentX, bounds.height - l + currentY);
            cP[8] = new Point3(bounds.width - l + currentX, bounds.height + currentY);
            cP[9] = new Point3(currentX + l, bounds.height + currentY);
            cP[10] = new Point3(currentX + l, bounds.height - l + currentY);
            cP[11] = new Point3(currentX, bounds.height - l + currentY);

            d.addLine(cP[0], cP[1]);
            d.addLine(cP[1], cP[2]);
            d.addLine(cP[2], cP[3]);
            d.addLine(cP[3], cP[4]);
            d.addLine(cP[4], cP[5]);
            d.addLine(cP[5], cP[6]);
            d.addLine(cP[6], cP[7]);
            d.addLine(cP[7], cP[8]);
            d.addLine(cP[8], cP[9]);
            d.addLine(cP[9], cP[10]);
            d.addLine(cP[10], cP[11]);
            d.addLine(cP[11], cP[0]);
        }

        d.close();

        return d;
    }
}
