/*
 * Builds the clip path of a plus-shaped cross placed at currentX/currentY. The arm thickness dif
 * comes from the element's first transform value or from a default fraction of the shorter side.
 * When dif is zero or negative, only two crossing strokes are drawn; otherwise the twelve corners
 * are joined into one closed outline.
 */
package unnamed;

/**
 * 十二边形（Dodecagon）
 */
public class DodecagonShape extends BaseDecoration {
    public DodecagonShape(AbstractGraphics abstractGraphics, float currentX, float currentY, Connector connection) {
        super(abstractGraphics, currentX, currentY, connection);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        Path2 path = new Path2();
        Point3[] point = new Point3[12];
        //1.求dif
        float dif = 0.0f;
        TransformInfo cornerRadii = element.transform;
        if (cornerRadii == null || cornerRadii.values.size() <= 0) {
            // With no transform values, dif is 0.24153 of the shorter side; for example, 100×80
            // bounds give 80 × 0.24153 ≈ 19.32.
            dif = Math.min(bounds.width, bounds.height) * 0.24153f;
        } else {
            float minFmax = Math.min(bounds.width, bounds.height);
            // Otherwise the helper scales transform value 0 against the shorter side, with 100000
            // passed as its last argument.
            dif = MathStringHelpers.computeListItemScaled(element.transform.values, 0, minFmax, 100000.0f);
        }
        //2.dif 不大于 0 时只画十字
        if (dif <= 0.0f) {
            // Cross case: one horizontal and one vertical stroke, each running from 13.5% to 86.5%
            // of its side through the centre.
            point[0] = new Point3(bounds.width * 0.135f + currentX, bounds.height / 2.0f + currentY);
            point[1] = new Point3(bounds.width / 2.0f + currentX, bounds.height * 0.135f + currentY);
            point[2] = new Point3(bounds.width * 0.865f + currentX, bounds.height / 2.0f + currentY);
            point[3] = new Point3(bounds.width / 2.0f + currentX, bounds.height * 0.865f + currentY);

            path.addLine(point[0], point[2]);
            // Calling endSegment after each stroke keeps the two lines as separate open pieces,
            // and this branch never closes the path.
            path.endSegment();
            path.addLine(point[1], point[3]);
            path.endSegment();
        } else {
            // Corners are listed starting at the upper end of the left arm and going round.
            // Coordinates at 13.5% and 86.5% mark the arm ends, (size − dif) / 2 marks one edge of
            // an arm, and computeDiffDivAdd(size, dif, 2, dif) supplies the opposite edge. For
            // example, 100×100 with the default dif of 24.153 puts point 0 at (13.5, 37.92) and
            // point 1 at (37.92, 37.92).
            point[0] = new Point3(bounds.width * 0.135f + currentX, (bounds.height - dif) / 2.0f + currentY);
            point[1] = new Point3((bounds.width - dif) / 2.0f + currentX, (bounds.height - dif) / 2.0f + currentY);
            point[2] = new Point3((bounds.width - dif) / 2.0f + currentX, bounds.height * 0.135f + currentY);
            point[3] = new Point3(MathStringHelpers.computeDiffDivAdd(bounds.width, dif, 2.0f, dif) + currentX, bounds.height * 0.135f + currentY);
            point[4] = new Point3(MathStringHelpers.computeDiffDivAdd(bounds.width, dif, 2.0f, dif) + currentX, (bounds.height - dif) / 2.0f + currentY);
            point[5] = new Point3(bounds.width * 0.865f + currentX, (bounds.height - dif) / 2.0f + currentY);
            point[6] = new Point3(bounds.width * 0.865f + currentX, MathStringHelpers.computeDiffDivAdd(bounds.height, dif, 2.0f, dif) + currentY);
            point[7] = new Point3(MathStringHelpers.computeDiffDivAdd(bounds.width, dif, 2.0f, dif) + currentX, MathStringHelpers.computeDiffDivAdd(bounds.height, dif, 2.0f, dif) + currentY);
            point[8] = new Point3(MathStringHelpers.computeDiffDivAdd(bounds.width, dif, 2.0f, dif) + currentX, bounds.height * 0.865f + currentY);
            point[9] = new Point3((bounds.width - dif) / 2.0f + currentX, bounds.height * 0.865f + currentY);
            point[10] = new Point3((bounds.width - dif) / 2.0f + currentX, MathStringHelpers.computeDiffDivAdd(bounds.height, dif, 2.0f, dif) + currentY);
            point[11] = new Point3(bounds.width * 0.135f + currentX, MathStringHelpers.computeDiffDivAdd(bounds.height, dif, 2.0f, dif) + currentY);

            path.addLine(point[0], point[1]);
            path.addLine(point[1], point[2]);
            path.addLine(point[2], point[3]);
            path.addLine(point[3], point[4]);
            path.addLine(point[4], point[5]);
            path.addLine(point[5], point[6]);
            path.addLine(point[6], point[7]);
            path.addLine(point[7], point[8]);
            path.addLine(point[8], point[9]);
            path.addLine(point[9], point[10]);
            path.addLine(point[10], point[11]);
            path.addLine(point[11], point[0]);
            // close marks the twelve-edge outline as one closed figure, unlike the open strokes of
            // the cross case.
            path.close();
        }
        return path;
    }
}
