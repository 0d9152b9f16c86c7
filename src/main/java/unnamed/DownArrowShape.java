/*
 * Computes the outline of a block arrow for its element and paints it with the element's fill,
 * line and text. Both geometry methods read up to two adjustment values from the element's
 * transform. The first, scaled against the width, gives the stem width dim2. The second, divided
 * by 100000 and by the height-to-width ratio, sets dim1, how far from the top the head begins.
 * drawAll builds the path twice, once for the fill and once for the outline, from the painter's
 * origin and the element's size, and saves the canvas state around both.
 */
package unnamed;

/**
 * Paints the down arrow (shape type 67): a stem of width dim2 and depth dim1 joined to a triangular head, oriented
 * by element.orientation. The geometry is computed by the same rules in adjustBounds and buildPath.
 */
public class DownArrowShape extends BaseDecoration {
    /**
     * Everything is passed on to BaseDecoration, whose originX, originY, element, canvas and
     * transformed fields the methods below read.
     */
    public DownArrowShape(AbstractGraphics r, float x, float y, Connector connector) {
        super(r, x, y, connector);
    }

    /**
     * For direction 1 the result is the stem's rectangle, extended down into the head as far as
     * the head is still at least as wide as the stem.
     */
    @Override
    public Rect3 adjustBounds(Rect3 bounds) {
        // The origin comes from this painter, but width and height come from the element's own
        // bounds, not from the bounds argument.
        float x = this.originX;
        float y = this.originY;
        float l = this.element.getBounds().width;
        float m = this.element.getBounds().height;
        Point3[] calloutPts;
        float dim2;
        float pathFraction;
        // r1 aliases the caller's Rect3, so direction 1 changes the passed-in object in place.
        Rect3 r1 = bounds;
        new Path2();
        // A missing transform and an empty value list both fall back to a stem half the width and
        // the default depth fraction.
        if (this.element.transform != null) {
            if (this.element.transform.values.size() > 0) {
                // The stem width comes from the first adjustment and the width l through
                // Settings.computeListItemScaled, with 100000 as the scale.
                dim2 = Settings.computeListItemScaled(this.element.transform.values, 0, l, 100000.0F);
                // The ratio only grows when the shape is taller than wide. This stretches
                // adjustment 1 so the pointer depth keeps the same proportion to width.
                float ratio = m > l ? m / l : 1.0F;
                // The second adjustment is read through NumberUtil.valueOf and defaults to 50000
                // when only one value is given; with 25000, l=200 and m=100 the ratio is 1,
                // pathFraction is 0.75 and dim1 is 75.
                pathFraction = 1.0F - (this.element.transform.values.size() > 1
                        ? NumberUtil.valueOf(this.element.transform.values.get(1)) : 50000.0F) / (100000.0F * ratio);
            } else {
                    // default to 50% width
                    dim2 = 0.5F * l;
                    float ratio = m > l ? m / l : 1.0F;
                    // With the default 50000 and l=200, m=400: ratio=2 and
                    // pathFraction=1-50000/200000=0.75, so dim1=300. When m<=l the default gives
                    // 0.5.
                    pathFraction = 1.0F - 50000.0F / (100000.0F * ratio);
                }
        } else {
                // default to 50% width
                dim2 = 0.5F * l;
                // These are the same defaults as the empty-list branch, so a transform with no
                // values behaves like no transform.
                float ratio = m > l ? m / l : 1.0F;
                pathFraction = 1.0F - 50000.0F / (100000.0F * ratio);
            }
        // dim1 goes negative when the second adjustment is larger than 100000 times the ratio, and
        // the checks below treat that like zero depth.
        float dim1 = m*pathFraction;

        // A zero-width stem that spans the full height, or a shape with no stem at all, yields an
        // empty rectangle rather than a degenerate one.
        if ((dim2 <= 0 && dim1 == m) || (dim2 <= 0 && dim1 <= 0)){
            r1 = Rect3.create();
            return r1;
        }

        // Directions 1 and 4 build identical points, as do 2 and 3. Any other value leaves r1
        // untouched.
        switch (this.element.orientation){
            case (1):
                // Points run from the stem's top edge down to the shoulder line at dim1, out to
                // the right corner, on to the tip at the bottom centre, over to the left corner,
                // and back along the shoulder line.
                calloutPts = new Point3[]{
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), dim1 + y),
                        new Point3(l + x, dim1 + y),
                        new Point3(l / 2 + x, m + y),
                        new Point3(x, dim1 + y),
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), dim1 + y)
                };
                // only this variant updates the bounds
                final float hypotenuse = (calloutPts[4].y - calloutPts[6].y)
                        * (calloutPts[6].x - calloutPts[5].x)
                        / (calloutPts[4].x - calloutPts[5].x);
                // The extra depth is how far the head's left edge has dropped below the shoulder
                // line when it reaches point 6's x; with l=200, m=100, dim1=50 and point 6 at x
                // 50, it is 50*50/100=25, so the height becomes 75.
                r1.x = calloutPts[0].x;
                r1.y = calloutPts[0].y;
                r1.width = calloutPts[1].x - calloutPts[0].x;
                // The height runs from the top to the stem's base, plus the extra depth computed
                // above.
                r1.height = (calloutPts[6].y - calloutPts[0].y) + hypotenuse;
                break;
            // Directions 2 and 3 put the tip at the top centre (point 1) and the stem's foot on
            // the bottom edge.
            case (2):
                calloutPts = new Point3[]{
                        new Point3(x, m - dim1 + y),
                        new Point3(l / 2 + x, y),
                        new Point3(l + x, m - dim1 + y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), m - dim1 + y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), m + y),
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), m + y),
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), m - dim1 + y)
                };
                break;
            case (3):
                calloutPts = new Point3[]{
                        new Point3(x, m - dim1 + y),
                        new Point3(l / 2 + x, y),
                        new Point3(l + x, m - dim1 + y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), m - dim1 + y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), m + y),
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), m + y),
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), m - dim1 + y)
                };
                break;
            case (4):
                calloutPts = new Point3[]{
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), y),
                        new Point3(Settings.spanOffsetShifted(l, dim2, 2.0F, dim2, x), dim1 + y),
                        new Point3(l + x, dim1 + y),
                        new Point3(l / 2 + x, m + y),
                        new Point3(x, dim1 + y),
                        new Point3(Settings.spanOffset(l, dim2, 2.0F, x), dim1 + y)
                };
                break;
        }

        // Except in the empty case, this is the same instance that was passed in.
        return r1;
    }

    /**
     * Fill, then outline, then text, so later layers paint over earlier ones.
     */
    @Override
    public void drawAll() {
        // The painter's origin is paired with the element's own size, the same rectangle that
        // adjustBounds works from.
        Rect3 bounds = new Rect3(this.originX, this.originY, this.element.getBounds().width,
                this.element.getBounds().height);
        // Paired with restoreState below, so the font smoothing set here does not leak to later
        // painters.
        this.canvas.saveState();
        this.canvas.setFontSmoothing(4, true);
        {
            // draw fill
            if (this.element.helper.isNone() == false) {
                // Only a zero-width stem with dim1 equal to the height makes the fill form null;
                // the plain triangle case is still filled.
                Path2 path = DownArrowShape.buildPath(this.element,
                        bounds, true);

                // buildPath returns null for fills when the shape has no area, so there is nothing
                // to fill.
                if (path != null) {
                    // Only a gradient paint whose angle is not fixed gets the rotation
                    // compensation.
                    boolean gradientBug = this.element.helper.isNone() == false
                                    && this.element.helper.getPaint().type == 0
                                    && this.element.helper.getPaint().getGradient().angleFixed == false;

                    // The paint object belongs to the element, so its angle is saved here and put
                    // back after filling.
                    float orgAngle = this.element.helper.getPaint().getGradient().angle;

                    // offset the gradient angle by the shape rotation while filling
                    if (this.transformed && gradientBug) {
                        // For example, a gradient angle of 90 on an element rotated by 30 is
                        // filled at 60.
                        this.element.helper.getPaint().getGradient().angle -= this.element.rotation;
                    }

                    // The brush is made after the angle change, so it uses the adjusted angle.
                    Brush b = ShapeGeometry.createFill(this.element.helper,
                            path);
                    this.canvas.fillPath(null, b, path);

                    // Restores the element's angle so repeated draws do not keep subtracting the
                    // rotation.
                    if (this.transformed && gradientBug) {
                        this.element.helper.getPaint().getGradient().angle = orgAngle;
                    }
                }
            }
        }

        {
            // draw the border, just a path using the outline pen
            if (this.element.line.isNone() == false) {
                // With fill=false the degenerate line-only form is still returned, so the outline
                // is drawn even when the fill was skipped.
                Path2 path = DownArrowShape.buildPath(this.element,
                        bounds, false);
                GraphicsPen p = ShapeGeometry.createStrokeStyle(this.element.line);
                // In the zero-width, full-depth case this strokes three open segments rather than
                // a closed outline.
                this.canvas.drawPath(p, path);
            }
        }

        // draw text
        drawAtBounds();

        this.canvas.restoreState();
    }

    /**
     * Builds the closed seven-point arrow outline for the given bounds. Returns null when fill
     * is requested but the shape has no area, and returns open or triangle paths for the
     * degenerate cases.
     */
    public static Path2 buildPath(Connector connector, Rect3 bounds, boolean fill) {
        // Unlike adjustBounds, position and size here both come from the bounds argument, so the
        // caller decides both.
        float x = bounds.x;
        float y = bounds.y;
        float l = bounds.width;
        float m = bounds.height;
        float dim2;
        float pathFraction;
        // The degenerate cases fill only the first three or four slots; the rest stay null and are
        // never read.
        Point3[] calloutPts = new Point3[7];
        Path2 path = new Path2();
        if (connector.transform != null) {
            if (connector.transform.values.size() > 0) {
                dim2 = Settings.computeListItemScaled(connector.transform.values, 0, l, 100000.0F);
                float ratio = m > l ? m / l : 1.0F;
                // This must stay in step with adjustBounds, or the painted shape and its reported
                // bounds will disagree.
                pathFraction = 1.0F - (connector.transform.values.size() > 1
                        ? NumberUtil.valueOf(connector.transform.values.get(1)) : 50000.0F) / (100000.0F * ratio);
            } else {
                // default to 50% width
                dim2 = 0.5F * l;
                float ratio = m > l ? m / l : 1.0F;
                pathFraction = 1.0F - 50000.0F / (100000.0F * ratio);
            }
        } else {
            // default to 50% width
            dim2 = 0.5F * l;
            float ratio = m > l ? m / l : 1.0F;
            pathFraction = 1.0F - 50000.0F / (100000.0F * ratio);
        }

        // With l=200, m=100 and no transform: dim2 is 100, the ratio is 1, pathFraction is 0.5 and
        // dim1 is 50.
        float dim1 = m * pathFraction;
        // With no stem and full depth only lines remain: the top edge plus a centre line down to
        // the bottom. The path is left unclosed.
        if (dim2 <= 0 && dim1 == m) {
            // Lines alone cannot be filled, so the fill form returns null and drawAll skips the
            // fill.
            if (fill) {
                return null;
            }

            // Point 1 is shared by all three segments, so the top edge is drawn as two halves that
            // meet the centre line.
            calloutPts[0] = new Point3(x, y);
            calloutPts[1] = new Point3(x + l / 2, y);
            calloutPts[2] = new Point3(x + l, y);
            calloutPts[3] = new Point3(x + l / 2, y + m);
            path.addLine(calloutPts[0], calloutPts[1]);
            path.addLine(calloutPts[1], calloutPts[2]);
            path.addLine(calloutPts[1], calloutPts[3]);
            return path;
        }

        // With no stem depth the shape collapses to a plain triangle from the top centre to both
        // bottom corners.
        if (dim1 <= 0) {
            // This is reached even when dim2 is positive, so once dim1 is zero or negative any
            // stem width is dropped; the same triangle serves both the fill and the outline.
            calloutPts[0] = new Point3(x + l / 2, y);
            calloutPts[1] = new Point3(x + l, y + m);
            calloutPts[2] = new Point3(x, y + m);
            path.addLine(calloutPts[0], calloutPts[1]);
            path.addLine(calloutPts[1], calloutPts[2]);
            path.addLine(calloutPts[2], calloutPts[0]);
            return path;
        }


        switch (connector.orientation) {
            case (1):
                // The stem is centred: with l=200 and dim2=100 its left edge sits at x+50. With
                // m=100 the base line is at y+50 and the tip at (x+100, y+100).
                calloutPts[0] = new Point3((l - dim2) / 2 + x, y);
                // Here spanOffset gets dim2 as its last argument and x is added afterwards,
                // whereas adjustBounds passes the origin into the call directly.
                calloutPts[1] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, y);
                calloutPts[2] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, y + dim1);
                // Points 3 and 5 are the outer corners of the head at depth dim1, and point 4
                // between them is the tip.
                calloutPts[3] = new Point3(x + l, y + dim1);
                calloutPts[4] = new Point3(x + l / 2, y + m);
                calloutPts[5] = new Point3(x, y + dim1);
                // Point 6 shares point 0's x, which forms the stem's left side.
                calloutPts[6] = new Point3((l - dim2) / 2 + x, y + dim1);
                break;
            case (2):
                // Here the pointer tip is at the top centre and the stem hangs below, starting at
                // m - dim1.
                calloutPts[0] = new Point3(x, m - dim1 + y);
                // The head's corners sit at m - dim1 below the top, so with m=100 and dim1=75 they
                // are at y+25, leaving a stem 75 deep.
                calloutPts[1] = new Point3(x + l / 2, y);
                calloutPts[2] = new Point3(x + l, m - dim1 + y);
                calloutPts[3] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, m - dim1 + y);
                calloutPts[4] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, y + m);
                calloutPts[5] = new Point3((l - dim2) / 2 + x, y + m);
                calloutPts[6] = new Point3((l - dim2) / 2 + x, m - dim1 + y);
                break;
            case (3):
                calloutPts[0] = new Point3(x, m - dim1 + y);
                calloutPts[1] = new Point3(x + l / 2, y);
                calloutPts[2] = new Point3(x + l, m - dim1 + y);
                calloutPts[3] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, m - dim1 + y);
                calloutPts[4] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, y + m);
                calloutPts[5] = new Point3((l - dim2) / 2 + x, y + m);
                calloutPts[6] = new Point3((l - dim2) / 2 + x, m - dim1 + y);
                break;
            case (4):
                calloutPts[0] = new Point3((l - dim2) / 2 + x, y);
                calloutPts[1] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, y);
                calloutPts[2] = new Point3(Settings.spanOffset(l, dim2, 2.0F, dim2) + x, y + dim1);
                calloutPts[3] = new Point3(x + l, y + dim1);
                calloutPts[4] = new Point3(x + l / 2, y + m);
                calloutPts[5] = new Point3(x, y + dim1);
                calloutPts[6] = new Point3((l - dim2) / 2 + x, y + dim1);
                break;
        }

        // Edges run in point order and end back at point 0, so the outline is a single loop.
        path.addLine(calloutPts[0], calloutPts[1]);
        path.addLine(calloutPts[1], calloutPts[2]);
        path.addLine(calloutPts[2], calloutPts[3]);
        path.addLine(calloutPts[3], calloutPts[4]);
        path.addLine(calloutPts[4], calloutPts[5]);
        path.addLine(calloutPts[5], calloutPts[6]);
        path.addLine(calloutPts[6], calloutPts[0]);
        path.close();

        return path;
    }
}
