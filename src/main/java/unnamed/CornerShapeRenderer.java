/*
 * Draws a box whose corners are rounded by one or two corner sizes, taken from the element's
 * transform values or from a default. drawAtBounds pulls the content area inward so content clears
 * the rounded corners. createClip builds the outline path from quarter arcs and straight edges.
 * With only one non-zero size, two opposite corners are rounded and element.orientation picks
 * which diagonal. With both sizes, all four corners become arcs, and orientation decides which
 * size goes to which corner. Both methods read the same transform values, but their fallback
 * conditions differ.
 */
package unnamed;

public class CornerShapeRenderer extends BaseDecoration {
    /**
     * All arguments go straight to BaseDecoration; this subclass adds no fields.
     */
    public CornerShapeRenderer(AbstractGraphics abstractGraphics, float x, float y, Connector shapeRendererGroup) {
        super(abstractGraphics, x, y, shapeRendererGroup);
    }

    @Override
    public void drawAtBounds() {
        float adjust1;
        float adjust2;
        Rect3 bounds = this.element.getBounds();
        TransformInfo controlPoints = this.element.transform;
        // With fewer than two transform values, adjust1 defaults to 16% of the smaller side and
        // adjust2 to zero. For 100x50 bounds that gives adjust1 = 50 * 0.16 = 8.
        if (controlPoints == null || controlPoints.values.size() <= 1) {
            adjust1 = Math.min(bounds.width, bounds.height) * 0.16f;
            adjust2 = 0.0f;
        } else {
            // Entries 0 and 1 are each read through computeListItemScaled, using the smaller side
            // and a scale argument of 100000.
            adjust1 = MathStringHelpers.computeListItemScaled(this.element.transform.values, 0, Math.min(bounds.width, bounds.height), 100000.0f);
            adjust2 = MathStringHelpers.computeListItemScaled(this.element.transform.values, 1, Math.min(bounds.width, bounds.height), 100000.0f);
        }
        // The inset is applied when either size is positive; when both are zero or negative the
        // original bounds are drawn unchanged.
        if (!(adjust1 <= 0.0f) || !(adjust2 <= 0.0f)) {
            // Shrink a copy of the bounds by a third of the larger corner size on every side.
            bounds = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
            float inset = adjust1 / 3.0f;
            float inset2 = adjust2 / 3.0f;
            // This keeps the larger of the two thirds. For adjust1 = 8 and adjust2 = 0, the inset
            // is 8 / 3, about 2.667.
            if (!(inset > inset2)) {
                inset = inset2;
            }
            bounds.x += inset;
            // The inset comes off both sides. For 100x50 bounds and an inset of 2.667, the result
            // is x 2.667, width 94.667, y 2.667, height 44.667. Nothing clamps a width or height
            // that goes negative when the inset exceeds half a side.
            bounds.width = bounds.width - inset - inset;
            bounds.y += inset;
            bounds.height = bounds.height - inset - inset;
        }
        // The drawing receives the shrunken copy when an inset applied, and otherwise the bounds
        // as returned by getBounds.
        super.drawContent(bounds);
    }

    @Override
    public Path2 createClip(Rect3 rect) {
        float radius2;
        float radius1;
        Point3[] points = new Point3[6];
        Path2 path = new Path2();
        TransformInfo controlPoints = this.element.transform;
        // Here the transform path is taken as soon as any value exists, unlike drawAtBounds, which
        // needs two. The default is radius1 = 16% of the smaller side with radius2 = 0.
        if (controlPoints == null || controlPoints.values.size() <= 0) {
            radius2 = 0.0f;
            radius1 = Math.min(rect.width, rect.height) * 0.16f;
        } else {
            radius1 = MathStringHelpers.computeListItemScaled(this.element.transform.values, 0, Math.min(rect.width, rect.height), 100000.0f);
            radius2 = MathStringHelpers.computeListItemScaled(this.element.transform.values, 1, Math.min(rect.width, rect.height), 100000.0f);
        }
        // A zero or negative radius1 together with a zero radius2 yields a plain closed rectangle
        // with no arcs.
        if (radius1 <= 0.0f && radius2 == 0.0f) {
            path.addRect(rect);
            path.close();
            return path;
        }
        float diameter1 = radius1 * 2.0f;
        float diameter2 = radius2 * 2.0f;
        // Both arc squares start at the rect's top-left corner with a side of twice their radius.
        // Later steps move them by assigning x and y in place, so each arc's position depends on
        // the assignments made before it in the same case.
        Rect3 arcRect1 = new Rect3(rect.getOrigin(), new Size2(diameter1, diameter1));
        Rect3 arcRect2 = new Rect3(rect.getOrigin(), new Size2(diameter2, diameter2));
        if (radius1 == 0.0f || radius2 == 0.0f) {
            // Only one corner size is set: two opposite corners are rounded, the other two stay square.
            if (radius1 != 0.0f && radius2 == 0.0f) {
                // For radius1 alone, orientations 1 and 3 round the top-left and bottom-right
                // corners, while 2 and 4 round the top-right and bottom-left. Any other
                // orientation matches no case, so only close is applied to an empty path.
                switch (this.element.orientation) {
                    case 1:
                        // Each point sits radius1 away from a rounded corner along an edge, or
                        // exactly on a square corner. The six points are where the straight edges
                        // meet the arcs.
                        points[0] = new Point3(rect.x + radius1, rect.y);
                        points[1] = new Point3(rect.getRight(), rect.y);
                        points[2] = new Point3(rect.getRight(), rect.getBottom() - radius1);
                        points[3] = new Point3(rect.getRight() - radius1, rect.getBottom());
                        points[4] = new Point3(rect.x, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.y + radius1);
                        path.addArc(arcRect1, 180.0f, 90.0f);
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        // Moving the reused square to the bottom-right places the second arc. For
                        // a rect of (0,0,100,50) with radius1 8, the square moves from (0,0,16,16)
                        // to (84,34,16,16). The points are then (8,0), (100,0), (100,42), (92,50),
                        // (0,50) and (0,8).
                        arcRect1.x = rect.getRight() - diameter1;
                        arcRect1.y = rect.getBottom() - diameter1;
                        path.addArc(arcRect1, 0.0f, 90.0f);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[5]);
                        break;
                    // The outline starts at the square top-left corner, rounds the top-right at
                    // 270 degrees and the bottom-left at 90 degrees, then draws a line back to
                    // points[0].
                    case 2:
                        points[0] = new Point3(rect.x, rect.y);
                        points[1] = new Point3(rect.getRight() - radius1, rect.y);
                        points[2] = new Point3(rect.getRight(), rect.y + radius1);
                        points[3] = new Point3(rect.getRight(), rect.getBottom());
                        points[4] = new Point3(rect.x + radius1, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.getBottom() - radius1);
                        path.addLine(points[0], points[1]);
                        arcRect1.x = rect.getRight() - diameter1;
                        path.addArc(arcRect1, 270.0f, 90.0f);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        arcRect1.x = rect.x;
                        arcRect1.y = rect.getBottom() - diameter1;
                        path.addArc(arcRect1, 90.0f, 90.0f);
                        path.addLine(points[5], points[0]);
                        break;
                    // This builds the same outline as orientation 1.
                    case 3:
                        points[0] = new Point3(rect.x + radius1, rect.y);
                        points[1] = new Point3(rect.getRight(), rect.y);
                        points[2] = new Point3(rect.getRight(), rect.getBottom() - radius1);
                        points[3] = new Point3(rect.getRight() - radius1, rect.getBottom());
                        points[4] = new Point3(rect.x, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.y + radius1);
                        path.addArc(arcRect1, 180.0f, 90.0f);
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        arcRect1.x = rect.getRight() - diameter1;
                        arcRect1.y = rect.getBottom() - diameter1;
                        path.addArc(arcRect1, 0.0f, 90.0f);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[5]);
                        break;
                    // This builds the same outline as orientation 2.
                    case 4:
                        points[0] = new Point3(rect.x, rect.y);
                        points[1] = new Point3(rect.getRight() - radius1, rect.y);
                        points[2] = new Point3(rect.getRight(), rect.y + radius1);
                        points[3] = new Point3(rect.getRight(), rect.getBottom());
                        points[4] = new Point3(rect.x + radius1, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.getBottom() - radius1);
                        path.addLine(points[0], points[1]);
                        arcRect1.x = rect.getRight() - diameter1;
                        path.addArc(arcRect1, 270.0f, 90.0f);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        arcRect1.x = rect.x;
                        arcRect1.y = rect.getBottom() - diameter1;
                        path.addArc(arcRect1, 90.0f, 90.0f);
                        path.addLine(points[5], points[0]);
                        break;
                }
            } else if (radius1 == 0.0f && radius2 != 0.0f) {
                // With only radius2 the diagonals swap: orientations 1 and 3 round the top-right
                // and bottom-left corners, while 2 and 4 round the top-left and bottom-right.
                switch (this.element.orientation) {
                    case 1:
                        points[0] = new Point3(rect.x, rect.y);
                        points[1] = new Point3(rect.getRight() - radius2, rect.y);
                        points[2] = new Point3(rect.getRight(), rect.y + radius2);
                        points[3] = new Point3(rect.getRight(), rect.getBottom());
                        points[4] = new Point3(rect.x + radius2, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.getBottom() - radius2);
                        path.addLine(points[0], points[1]);
                        arcRect2.x = rect.getRight() - diameter2;
                        path.addArc(arcRect2, 270.0f, 90.0f);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        arcRect2.x = rect.x;
                        arcRect2.y = rect.getBottom() - diameter2;
                        path.addArc(arcRect2, 90.0f, 90.0f);
                        path.addLine(points[5], points[0]);
                        break;
                    case 2:
                        points[0] = new Point3(rect.x + radius2, rect.y);
                        points[1] = new Point3(rect.getRight(), rect.y);
                        points[2] = new Point3(rect.getRight(), rect.getBottom() - radius2);
                        points[3] = new Point3(rect.getRight() - radius2, rect.getBottom());
                        points[4] = new Point3(rect.x, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.y + radius2);
                        path.addArc(arcRect2, 180.0f, 90.0f);
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        arcRect2.x = rect.getRight() - diameter2;
                        arcRect2.y = rect.getBottom() - diameter2;
                        path.addArc(arcRect2, 0.0f, 90.0f);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[5]);
                        break;
                    case 3:
                        points[0] = new Point3(rect.x, rect.y);
                        points[1] = new Point3(rect.getRight() - radius2, rect.y);
                        points[2] = new Point3(rect.getRight(), rect.y + radius2);
                        points[3] = new Point3(rect.getRight(), rect.getBottom());
                        points[4] = new Point3(rect.x + radius2, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.getBottom() - radius2);
                        path.addLine(points[0], points[1]);
                        arcRect2.x = rect.getRight() - diameter2;
                        path.addArc(arcRect2, 270.0f, 90.0f);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        arcRect2.x = rect.x;
                        arcRect2.y = rect.getBottom() - diameter2;
                        path.addArc(arcRect2, 90.0f, 90.0f);
                        path.addLine(points[5], points[0]);
                        break;
                    case 4:
                        points[0] = new Point3(rect.x + radius2, rect.y);
                        points[1] = new Point3(rect.getRight(), rect.y);
                        points[2] = new Point3(rect.getRight(), rect.getBottom() - radius2);
                        points[3] = new Point3(rect.getRight() - radius2, rect.getBottom());
                        points[4] = new Point3(rect.x, rect.getBottom());
                        points[5] = new Point3(rect.x, rect.y + radius2);
                        path.addArc(arcRect2, 180.0f, 90.0f);
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        arcRect2.x = rect.getRight() - diameter2;
                        arcRect2.y = rect.getBottom() - diameter2;
                        path.addArc(arcRect2, 0.0f, 90.0f);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[5]);
                        break;
                }
            }
        } else {
            // Both corner sizes set: all four corners are rounded, alternating the two sizes.
            switch (this.element.orientation) {
                // Orientations 1 and 3 give radius1 to the top-left and bottom-right corners and
                // radius2 to the other two; orientations 2 and 4 swap the sizes. Only arcs are
                // added here, four in clockwise corner order.
                case 1:
                    path.addArc(arcRect1, 180.0f, 90.0f);
                    arcRect2.x = rect.getRight() - diameter2;
                    path.addArc(arcRect2, 270.0f, 90.0f);
                    arcRect1.x = rect.getRight() - diameter1;
                    arcRect1.y = rect.getBottom() - diameter1;
                    path.addArc(arcRect1, 0.0f, 90.0f);
                    arcRect2.x = rect.x;
                    arcRect2.y = rect.getBottom() - diameter2;
                    path.addArc(arcRect2, 90.0f, 90.0f);
                    break;
                case 2:
                    path.addArc(arcRect2, 180.0f, 90.0f);
                    arcRect1.x = rect.getRight() - diameter1;
                    path.addArc(arcRect1, 270.0f, 90.0f);
                    arcRect2.x = rect.getRight() - diameter2;
                    arcRect2.y = rect.getBottom() - diameter2;
                    path.addArc(arcRect2, 0.0f, 90.0f);
                    arcRect1.x = rect.x;
                    arcRect1.y = rect.getBottom() - diameter1;
                    path.addArc(arcRect1, 90.0f, 90.0f);
                    break;
                case 3:
                    path.addArc(arcRect1, 180.0f, 90.0f);
                    arcRect2.x = rect.getRight() - diameter2;
                    path.addArc(arcRect2, 270.0f, 90.0f);
                    arcRect1.x = rect.getRight() - diameter1;
                    arcRect1.y = rect.getBottom() - diameter1;
                    path.addArc(arcRect1, 0.0f, 90.0f);
                    arcRect2.x = rect.x;
                    arcRect2.y = rect.getBottom() - diameter2;
                    path.addArc(arcRect2, 90.0f, 90.0f);
                    break;
                case 4:
                    path.addArc(arcRect2, 180.0f, 90.0f);
                    arcRect1.x = rect.getRight() - diameter1;
                    path.addArc(arcRect1, 270.0f, 90.0f);
                    arcRect2.x = rect.getRight() - diameter2;
                    arcRect2.y = rect.getBottom() - diameter2;
                    path.addArc(arcRect2, 0.0f, 90.0f);
                    arcRect1.x = rect.x;
                    arcRect1.y = rect.getBottom() - diameter1;
                    path.addArc(arcRect1, 90.0f, 90.0f);
                    break;
            }
        }
        path.close();
        return path;
    }
}
