/*
 * Renders an element as an extruded box: a front rectangle plus two slanted faces whose depth, cr,
 * comes from the element's transform values or from a share of its height. The orientation value 1
 * to 4 picks the direction in which the depth runs. The fill pass paints the three faces with a
 * base brush and two tinted variants, and the stroke pass outlines the same faces. The front face
 * rectangle then goes to the base class's drawContent, all inside a saved and restored canvas
 * state.
 */
package unnamed;

/** Element drawer/renderer. */
public class ShapeDrawer extends BaseDecoration {

    /**
     * Position and element go to BaseDecoration, which supplies the currentX, currentY, element
     * and canvas used by drawAll.
     */
    public ShapeDrawer(AbstractGraphics canvas, float x, float y, Connector element) {
        super(canvas, x, y, element);
    }

    /**
     * Draws the shape at its position and size, filling it and outlining it with a stroke.
     * With a non-zero corner size each of the four shape variants is made of three quadrilaterals.
     */
    @Override
    public void drawAll() {
        // The tint rectangles use x, y, cx and cy, while the points read currentX and currentY
        // directly, which hold the same values.
        float x = currentX;
        float y = currentY;
        float cx = element.getBounds().width;
        float cy = element.getBounds().height;

        Rect3 rect = new Rect3(x, y, cx, cy);

        // Paired with restoreState at the end, so the smoothing setting below does not outlive
        // this draw.
        canvas.saveState();
        canvas.setFontSmoothing(4, true);
        // The base brush fills the front face; tinted variants built from the same helper fill the
        // two slanted faces.
        Brush brush = ShapeGeometry.createFillForRect(element.helper, rect);
        GraphicsPen strokeStyle = ShapeGeometry.createStrokeStyle(element.line);

        new Path2();

        // Seven corners describe the three faces of each orientation; their positions differ per
        // case, so they are rebuilt in every branch.
        Point3[] pts = new Point3[7];
        float cr = 0;
        // without corner radii a default ratio of the height is used
        if (element.transform != null && element.transform.values.size() > 0) {
            // The depth comes from the first transform value, with rect.height and the constant
            // 100000 given to the scaling helper.
            cr = MathStringHelpers.computeListItemScaled(element.transform.values, 0, rect.height, 100000);
        } else {
            // The default depth is 24% of the height, e.g. a height of 50 gives cr = 12.
            cr = rect.height * 0.24f;
        }

        // Nothing is filled when the fill helper reports empty; the outline pass below still runs.
        if (!element.helper.isEmpty()) {
            // Zero depth means no slanted faces, so the whole bounds become one flat rectangle.
            if (cr == 0) {
                canvas.fillRectWithPaint(brush, rect);
            } else {
                // Orientation values other than 1 to 4 fill nothing. In each case the base brush
                // takes the front face, the tint built with 1f and 20f takes the top or bottom
                // face, and the tint built with 0.8f and 0f takes the left or right face.
                switch (element.orientation) {
                case 1: {
                    // Orientation 1: the depth runs up and to the right. With x = 0, y = 0, width
                    // 100, height 50 and cr 12, the front face spans (0,12) to (88,50), the top
                    // face rises to y = 0 and the right face reaches x = 100.
                    pts[0] = new Point3(currentX, currentY + cr);
                    pts[1] = new Point3(currentX + cr, currentY);
                    pts[2] = new Point3(currentX + rect.width, currentY);
                    pts[3] = new Point3(currentX + (rect.width - cr), currentY + cr);
                    pts[4] = new Point3(currentX + rect.width, currentY + (rect.height - cr));
                    pts[5] = new Point3(currentX + (rect.width - cr), currentY + rect.height);
                    pts[6] = new Point3(currentX, currentY + rect.height);

                    Path2 d1 = new Path2();
                    {
                        // Top face: a parallelogram from (x, y + cr) up to the top edge and across
                        // to the right edge.
                        Rect3 r = new Rect3(x, y, cx, cr);
                        d1.addLine(pts[0], pts[1]);
                        d1.addLine(pts[1], pts[2]);
                        d1.addLine(pts[2], pts[3]);
                        d1.addLine(pts[3], pts[0]);
                        d1.close();
                        canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, r, 1f, 20.0f), d1);
                    }
                    Path2 d2 = new Path2();

                    // Front face: the rectangle below the top face and left of the right face.
                    d2.addLine(pts[0], pts[3]);
                    d2.addLine(pts[3], pts[5]);
                    d2.addLine(pts[5], pts[6]);
                    d2.addLine(pts[6], pts[0]);
                    d2.close();
                    canvas.fillPath(null, brush, d2);

                    Path2 d3 = new Path2();
                    // Right face: a parallelogram joining the front face's right edge to the right
                    // edge of the bounds.
                    Rect3 r3 = new Rect3(x + cx - cr, y, cr, cy);
                    d3.addLine(pts[3], pts[2]);
                    d3.addLine(pts[2], pts[4]);
                    d3.addLine(pts[4], pts[5]);
                    d3.addLine(pts[5], pts[3]);
                    d3.close();
                    canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, r3, 0.8f, 0.0f), d3);

                    break;
                }
                case 3: {
                    // Orientation 3: the depth runs down and to the left; the front face spans (x
                    // + cr, y) to (x + width, y + height - cr).
                    pts[0] = new Point3(currentX, currentY + cr);
                    pts[1] = new Point3(currentX + cr, currentY);
                    pts[2] = new Point3(currentX + rect.width, currentY);
                    pts[3] = new Point3(currentX + rect.width, currentY + (rect.height - cr));
                    pts[4] = new Point3(currentX + cr, currentY + (rect.height - cr));
                    pts[5] = new Point3(currentX, currentY + rect.height);
                    pts[6] = new Point3(currentX + (rect.width - cr), currentY + rect.height);

                    Path2 d1 = new Path2();

                    d1.addLine(pts[1], pts[2]);
                    d1.addLine(pts[2], pts[3]);
                    d1.addLine(pts[3], pts[4]);
                    d1.addLine(pts[4], pts[1]);
                    d1.close();
                    canvas.fillPath(null, brush, d1);

                    Path2 d2 = new Path2();

                    // Left face: from the front face's left edge out to the left edge of the
                    // bounds.
                    d2.addLine(pts[1], pts[4]);
                    d2.addLine(pts[4], pts[5]);
                    d2.addLine(pts[5], pts[0]);
                    d2.addLine(pts[0], pts[1]);
                    d2.close();
                    canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, new Rect3(x, y, cx, cr), 0.8f, 0.0f), d2);

                    Path2 d3 = new Path2();
                    // Bottom face: below the front face, down to the bottom edge of the bounds.
                    d3.addLine(pts[4], pts[5]);
                    d3.addLine(pts[5], pts[6]);
                    d3.addLine(pts[6], pts[3]);
                    d3.addLine(pts[3], pts[4]);
                    d3.close();
                    canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, new Rect3(x, y, cx, cr), 1f, 20.0f), d3);

                    break;
                }
                case 2: {
                    // Orientation 2: the depth runs down and to the right; the front face spans
                    // (x, y) to (x + width - cr, y + height - cr).
                    pts[0] = new Point3(currentX, currentY + (rect.height - cr));
                    pts[1] = new Point3(currentX, currentY);
                    pts[2] = new Point3(currentX + (rect.width - cr), currentY);
                    pts[3] = new Point3(currentX + (rect.width - cr), currentY + (rect.height - cr));
                    pts[4] = new Point3(currentX + rect.width, currentY + cr);
                    pts[5] = new Point3(currentX + rect.width, currentY + rect.height);
                    pts[6] = new Point3(currentX + cr, currentY + rect.height);

                    Path2 d1 = new Path2();

                    d1.addLine(pts[0], pts[1]);
                    d1.addLine(pts[1], pts[2]);
                    d1.addLine(pts[2], pts[3]);
                    d1.addLine(pts[3], pts[0]);
                    d1.close();
                    canvas.fillPath(null, brush, d1);

                    Path2 d2 = new Path2();

                    // Right face, slanting from the front face's right edge down to the lower
                    // right corner.
                    d2.addLine(pts[3], pts[2]);
                    d2.addLine(pts[2], pts[4]);
                    d2.addLine(pts[4], pts[5]);
                    d2.addLine(pts[5], pts[3]);
                    d2.close();
                    canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, new Rect3(x, y + cr, cx, cy - cr), 0.8f, 0.0f), d2);

                    Path2 d3 = new Path2();
                    // Bottom face, between the front face's bottom edge and the bottom edge of the
                    // bounds.
                    d3.addLine(pts[0], pts[3]);
                    d3.addLine(pts[3], pts[5]);
                    d3.addLine(pts[5], pts[6]);
                    d3.addLine(pts[6], pts[0]);
                    d3.close();
                    canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, new Rect3(x + cx - cr, y, cr, cy), 1f, 20.0f), d3);

                    break;
                }
                case 4: {
                    // Orientation 4: the depth runs up and to the left; the front face spans (x +
                    // cr, y + cr) to (x + width, y + height).
                    pts[0] = new Point3(currentX, currentY);
                    pts[1] = new Point3(currentX + (rect.width - cr), currentY);
                    pts[2] = new Point3(currentX + rect.width, currentY + cr);
                    pts[3] = new Point3(currentX + cr, currentY + cr);
                    pts[4] = new Point3(currentX + rect.width, currentY + rect.height);
                    pts[5] = new Point3(currentX + cr, currentY + rect.height);
                    pts[6] = new Point3(currentX, currentY + (rect.height - cr));

                    Path2 d1 = new Path2();
                    Rect3 r1 = new Rect3(x, y, cx, cr);
                    d1.addLine(pts[0], pts[1]);
                    d1.addLine(pts[1], pts[2]);
                    d1.addLine(pts[2], pts[3]);
                    d1.addLine(pts[3], pts[0]);
                    d1.close();
                    canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, r1, 1f, 20.0f), d1);

                    Path2 d2 = new Path2();

                    Rect3 r2 = new Rect3(x, y, cx, cr);
                    // Left face, from the left edge of the bounds to the front face's left edge.
                    d2.addLine(pts[3], pts[0]);
                    d2.addLine(pts[0], pts[6]);
                    d2.addLine(pts[6], pts[5]);
                    d2.addLine(pts[5], pts[3]);
                    d2.close();
                    canvas.fillPath(null, ShapeGeometry.createTintedFill(element.helper, r2, 0.8f, 0.0f), d2);

                    Path2 d3 = new Path2();

                    // Front face at the lower right, filled with the base brush.
                    d3.addLine(pts[3], pts[2]);
                    d3.addLine(pts[2], pts[4]);
                    d3.addLine(pts[4], pts[5]);
                    d3.addLine(pts[5], pts[3]);
                    d3.close();
                    canvas.fillPath(null, brush, d3);
                    break;
                }
                default:
                    break;
                }
            }
        }

        // Holds the front face rectangle for content. Only the four outlined orientation cases
        // replace this value, so a zero depth, an empty line or another orientation leaves it as
        // constructed here.
        Rect3 borderRect = new Rect3();

        // Outlining runs apart from filling, so a shape can be stroked without being filled.
        if (!element.line.isEmpty()) {
            if (cr == 0) {
                // Coordinates are truncated to int, e.g. x = 10.7 draws at 10.
                canvas.drawRectInts(strokeStyle, (int)x, (int)y, (int)cx, (int)cy);
            } else {
                // Each case recomputes the same seven points as the fill pass, because that pass
                // is skipped when the fill helper is empty and the array may then hold nothing.
                switch (element.orientation) {
                case 1: {
                    Path2 mubi = new Path2();

                    pts[0] = new Point3(currentX, currentY + cr);
                    pts[1] = new Point3(currentX + cr, currentY);
                    pts[2] = new Point3(currentX + rect.width, currentY);
                    pts[3] = new Point3(currentX + (rect.width - cr), currentY + cr);
                    pts[4] = new Point3(currentX + rect.width, currentY + (rect.height - cr));
                    pts[5] = new Point3(currentX + (rect.width - cr), currentY + rect.height);
                    pts[6] = new Point3(currentX, currentY + rect.height);

                    // Traces the top, front and right faces one after another in a single path;
                    // shared edges are added twice, so they are stroked twice.
                    mubi.addLine(pts[0], pts[1]);
                    mubi.addLine(pts[1], pts[2]);
                    mubi.addLine(pts[2], pts[3]);
                    mubi.addLine(pts[3], pts[0]);
                    mubi.addLine(pts[0], pts[3]);
                    mubi.addLine(pts[3], pts[5]);
                    mubi.addLine(pts[5], pts[6]);
                    mubi.addLine(pts[6], pts[0]);
                    mubi.addLine(pts[3], pts[2]);
                    mubi.addLine(pts[2], pts[4]);
                    mubi.addLine(pts[4], pts[5]);
                    mubi.addLine(pts[5], pts[3]);
                    mubi.close();

                    canvas.drawPath(strokeStyle, mubi);

                    // Front face: its top-left corner is pts[0], and it is cr narrower and cr
                    // shorter than the bounds.
                    borderRect = new Rect3(pts[0].x, pts[0].y, rect.width - cr, rect.height - cr);

                    break;
                }

                case 3: {
                    Path2 mubi = new Path2();

                    pts[0] = new Point3(currentX, currentY + cr);
                    pts[1] = new Point3(currentX + cr, currentY);
                    pts[2] = new Point3(currentX + rect.width, currentY);
                    pts[3] = new Point3(currentX + rect.width, currentY + (rect.height - cr));
                    pts[4] = new Point3(currentX + cr, currentY + (rect.height - cr));
                    pts[5] = new Point3(currentX, currentY + rect.height);
                    pts[6] = new Point3(currentX + (rect.width - cr), currentY + rect.height);

                    // Outlines the front, left and bottom faces in turn.
                    mubi.addLine(pts[1], pts[2]);
                    mubi.addLine(pts[2], pts[3]);
                    mubi.addLine(pts[3], pts[4]);
                    mubi.addLine(pts[4], pts[1]);
                    mubi.addLine(pts[1], pts[4]);
                    mubi.addLine(pts[4], pts[5]);
                    mubi.addLine(pts[5], pts[0]);
                    mubi.addLine(pts[0], pts[1]);
                    mubi.addLine(pts[4], pts[5]);
                    mubi.addLine(pts[5], pts[6]);
                    mubi.addLine(pts[6], pts[3]);
                    mubi.addLine(pts[3], pts[4]);
                    mubi.close();

                    canvas.drawPath(strokeStyle, mubi);

                    // The front face starts at pts[1], the point (x + cr, y).
                    borderRect = new Rect3(pts[1].x, pts[1].y, rect.width - cr, rect.height - cr);
                    break;
                }

                case 2: {
                    Path2 mubi = new Path2();

                    pts[0] = new Point3(currentX, currentY + (rect.height - cr));
                    pts[1] = new Point3(currentX, currentY);
                    pts[2] = new Point3(currentX + (rect.width - cr), currentY);
                    pts[3] = new Point3(currentX + (rect.width - cr), currentY + (rect.height - cr));
                    pts[4] = new Point3(currentX + rect.width, currentY + cr);
                    pts[5] = new Point3(currentX + rect.width, currentY + rect.height);
                    pts[6] = new Point3(currentX + cr, currentY + rect.height);

                    // Outlines the front, right and bottom faces.
                    mubi.addLine(pts[0], pts[1]);
                    mubi.addLine(pts[1], pts[2]);
                    mubi.addLine(pts[2], pts[3]);
                    mubi.addLine(pts[3], pts[0]);
                    mubi.addLine(pts[3], pts[2]);
                    mubi.addLine(pts[2], pts[4]);
                    mubi.addLine(pts[4], pts[5]);
                    mubi.addLine(pts[5], pts[3]);
                    mubi.addLine(pts[0], pts[3]);
                    mubi.addLine(pts[3], pts[5]);
                    mubi.addLine(pts[5], pts[6]);
                    mubi.addLine(pts[6], pts[0]);
                    mubi.close();

                    canvas.drawPath(strokeStyle, mubi);

                    // The front face starts at the top-left corner of the bounds.
                    borderRect = new Rect3(pts[1].x, pts[1].y, rect.width - cr, rect.height - cr);
                    break;
                }

                case 4: {
                    Path2 mubi = new Path2();

                    pts[0] = new Point3(currentX, currentY);
                    pts[1] = new Point3(currentX + (rect.width - cr), currentY);
                    pts[2] = new Point3(currentX + rect.width, currentY + cr);
                    pts[3] = new Point3(currentX + cr, currentY + cr);
                    pts[4] = new Point3(currentX + rect.width, currentY + rect.height);
                    pts[5] = new Point3(currentX + cr, currentY + rect.height);
                    pts[6] = new Point3(currentX, currentY + (rect.height - cr));

                    // Outlines the top, left and front faces; the edge from pts[3] to pts[0] is
                    // added twice in a row.
                    mubi.addLine(pts[0], pts[1]);
                    mubi.addLine(pts[1], pts[2]);
                    mubi.addLine(pts[2], pts[3]);
                    mubi.addLine(pts[3], pts[0]);
                    mubi.addLine(pts[3], pts[0]);
                    mubi.addLine(pts[0], pts[6]);
                    mubi.addLine(pts[6], pts[5]);
                    mubi.addLine(pts[5], pts[3]);
                    mubi.addLine(pts[3], pts[2]);
                    mubi.addLine(pts[2], pts[4]);
                    mubi.addLine(pts[4], pts[5]);
                    mubi.addLine(pts[5], pts[3]);
                    mubi.close();

                    canvas.drawPath(strokeStyle, mubi);

                    // The front face starts at pts[3], the point (x + cr, y + cr).
                    borderRect = new Rect3(pts[3].x, pts[3].y, rect.width - cr, rect.height - cr);
                    break;
                }
                // Other orientations draw no outline and leave borderRect unchanged.
                default:
                    break;
                }
            }
        }

        // drawContent receives the front face rectangle rather than the full bounds.
        super.drawContent(borderRect);
        // Undoes the saveState at the start, including the smoothing setting.
        canvas.restoreState();
    }

}
