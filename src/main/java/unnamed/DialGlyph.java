/*
 * Draws a ribbon-like figure as five separate outline paths: a centre band, two end pieces and two
 * folds, each traced by buildOutlinePath from the node's bounds and its adjustment sizes. draw
 * builds all five paths, fills them with the helper brush (the two folds with a shadow brush),
 * strokes them with the border, and then hands over to the base renderer. buildOutlinePath stores
 * the band offset and horizontal sweep it derives in the public fields startOffset and
 * sweepFraction on every call. Those values depend only on the node, not on the sector index, so
 * repeated calls recompute the same numbers.
 */
package unnamed;

public class DialGlyph extends TextBoxRenderer {
    /**
     * Horizontal distance in the same units as the node width, not a 0..1 fraction; it is
     * overwritten by each buildOutlinePath call and used to set how far the centre band sits from
     * each side.
     */
    public float sweepFraction = 0;
    /**
     * Vertical band thickness derived from the node height, rewritten on each buildOutlinePath
     * call; it also ends up as ringWidth when the passed height equals node.height.
     */
    public float startOffset = 0;

    /**
     * Every path is filled in one pass and then stroked in a second, so each border line lies on
     * top of all five fills rather than being covered by a later fill.
     */
    @Override public void draw() {
        var shapeX = node.x;
        var shapeY = node.y;
        var shapeWidth = node.width;
        var shapeHeight = node.height;
        var borderFilter = TextUtils2.createStroke(node.border);
        var fillPath1 = buildOutlinePath(shapeX, shapeY, shapeWidth, shapeHeight, 0);
        var fillBrush1 = TextUtils2.createBrush(node.helper, fillPath1);
        var fillPath2 = buildOutlinePath(shapeX, shapeY, shapeWidth, shapeHeight, 1);
        var fillBrush2 = TextUtils2.createBrush(node.helper, fillPath2);
        var fillPath3 = buildOutlinePath(shapeX, shapeY, shapeWidth, shapeHeight, 2);
        var fillBrush3 = TextUtils2.createBrush(node.helper, fillPath3);
        var fillPath4 = buildOutlinePath(shapeX, shapeY, shapeWidth, shapeHeight, 3);
        // Sector indices 3 and 4 are the two folds; they get a shadow brush with factor 0.8 so
        // they read as the folded-under parts of the ribbon.
        var fillBrush4 = TextUtils2.createShadowBrush(node.helper, fillPath4, 0.8f, 0);
        var fillPath5 = buildOutlinePath(shapeX, shapeY, shapeWidth, shapeHeight, 4);
        var fillBrush5 = TextUtils2.createShadowBrush(node.helper, fillPath5, 0.8f, 0);
        // Fills are skipped when the helper is empty and strokes are skipped when the border is
        // empty, so either pass can be absent independently.
        if (!node.helper.isEmpty()) {
            canvas.fillPath(null, fillBrush1, fillPath1);
            canvas.fillPath(null, fillBrush2, fillPath2);
            canvas.fillPath(null, fillBrush3, fillPath3);
            canvas.fillPath(null, fillBrush4, fillPath4);
            canvas.fillPath(null, fillBrush5, fillPath5);
        }
        if (!node.border.isEmpty()) {
            canvas.drawPath(borderFilter, fillPath1);
            canvas.drawPath(borderFilter, fillPath2);
            canvas.drawPath(borderFilter, fillPath3);
            canvas.drawPath(borderFilter, fillPath4);
            canvas.drawPath(borderFilter, fillPath5);
        }

        // The base renderer's drawing runs only after both passes, so it is painted above the
        // figure.
        super.drawSelf();
    }

    public Path2 buildOutlinePath(float shapeX, float shapeY, float shapeWidth, float shapeHeight, int sectorIndex) {
        var geometryPath = new Path2();

        // adjustment values: vertical offset of the band and horizontal sweep
        float adjValue1_px;
        // With two sizes, the first sets the band offset through the scaled helper and the second,
        // as a float, scales one third of the node width.
        if (node.transform.sizes.size() == 2) {
            startOffset = MathStringHelpers.computeIntScaled(node.transform.sizes.get(0).width, node.height, 21600.0F);
            adjValue1_px = ByteUtil2.toFloat(node.transform.sizes.get(1).width) * (node.width / 3.0F);
        } else {
            // Default scales for when no explicit adjustment is given, in units of 21600 per full
            // extent.
            var adjScale = 18753.0F;
            var heightScale = 5452.0F;
            float adjValue1;
            if (node.transform.sizes.size() == 1) {
                float adjValue0;
                // A size tagged 327 supplies the band offset itself; any other tag leaves
                // startOffset at node.height * 5452 / 21600, the same as the default.
                if (node.transform.sizes.get(0).height == 327) {
                    heightScale = node.height;
                    adjValue0 = ByteUtil2.toFloat(node.transform.sizes.get(0).width);
                } else {
                    adjValue0 = node.height;
                }
                startOffset = adjValue0 * heightScale / 21600.0F;

                // A size tagged 328 supplies the horizontal sweep instead, multiplied by one third
                // of the width; otherwise the sweep stays at width / 3 * 18753.
                if (node.transform.sizes.get(0).height == 328) {
                    adjScale = node.width / 3.0F;
                    adjValue1 = ByteUtil2.toFloat(node.transform.sizes.get(0).width);
                } else {
                    adjValue1 = node.width / 3.0F;
                }
            } else {
                // Example: height 216 and width 300 give startOffset 54.52, adjValue1_px 100 *
                // 18753 = 1875300, and sweepFraction 86.82.
                startOffset = node.height * 5452.0F / 21600.0F;
                adjValue1 = node.width / 3.0F;
            }
            adjValue1_px = adjValue1 * adjScale;
        }

        sweepFraction = adjValue1_px / 21600.0F;

        // Inset of the centre band from each side: for width 300 this is 150 - 86.82 = 63.18, and
        // the band's top edge falls at 216 - 54.52 = 161.48.
        var adjValue0_px_width = shapeWidth / 2.0F - sweepFraction;
        var adjValue0_px_height = shapeHeight - startOffset;

        // height of the band and half of it
        var ringWidth = shapeHeight - adjValue0_px_height;

        // Sector 0 first traces a closed strip along the band's lower edge between the two insets,
        // then an open outline up the right side, across the top and down the left.
        if (sectorIndex == 0) {
            // centre band
            var arcX = shapeX + adjValue0_px_width;
            var arcY = adjValue0_px_height + shapeY;
            var arcRad_Hxw1 = shapeWidth * 0.0555f;
            var ringHeight = ringWidth / 2.0F;
            geometryPath.addArc(arcX, arcY, arcRad_Hxw1, ringHeight, 180.0F, 90.0F);
            var edgeInset = 0.0277f * shapeWidth;
            var rectX1 = arcX + edgeInset;
            var rightEdge = shapeX + shapeWidth;
            // The line stops edgeInset short of each end, about half of the 0.0555 arc width, so
            // it meets the rounded corners drawn by the neighbouring arcs.
            geometryPath.addLine(rectX1, arcY, rightEdge - edgeInset - adjValue0_px_width, arcY);
            var arcX2 = rightEdge - arcRad_Hxw1 - adjValue0_px_width;
            geometryPath.addArc(arcX2, arcY, arcRad_Hxw1, ringHeight, -90.0F, 90.0F);
            geometryPath.closeShape();

            var lineX3 = rightEdge - adjValue0_px_width;
            var lineY3 = MathStringHelpers.subtractFraction(3.0F, ringWidth, 4.0F, shapeY + shapeHeight);
            var lineY3_top = MathStringHelpers.addLineToFraction(ringWidth, 4.0F, shapeY, geometryPath, lineX3, lineY3, lineX3);

            geometryPath.addArc(arcX2, shapeY, arcRad_Hxw1, ringHeight, 0.0F, -90.0F);
            geometryPath.addLine(lineX3 - edgeInset, shapeY, rectX1, shapeY);
            geometryPath.addArc(arcX, shapeY, arcRad_Hxw1, ringHeight, 270.0F, -90.0F);
            geometryPath.addLine(arcX, lineY3_top, arcX, lineY3);
        } else {
            if (sectorIndex == 1) {
                // left end
                var rectY0 = shapeY + ringWidth;
                var rectX0_2 = adjValue0_px_width + shapeX;
                geometryPath.addLine(shapeX, rectY0, rectX0_2, rectY0);
                var lineY0_1 = shapeY + shapeHeight;
                geometryPath.addLine(rectX0_2, rectY0, rectX0_2, lineY0_1 - 3.0F * ringWidth / 4.0F);

                var arcY = shapeY + adjValue0_px_height;
                var ringHeight = ringWidth / 2.0F;
                var arcRad_Hxw0 = shapeWidth * 0.0555f;
                geometryPath.addArc(rectX0_2, arcY, arcRad_Hxw0, ringHeight, 180.0F, -90.0F);

                var lineY0_2 = lineY0_1 - ringHeight;
                geometryPath.addLine(shapeWidth * 0.0277F + rectX0_2, lineY0_2, 0.1F * shapeWidth + rectX0_2, lineY0_2);
                geometryPath.addArc(shapeWidth * 0.0722f + rectX0_2, arcY + ringHeight, arcRad_Hxw0, ringHeight, 270.0F, 180.0F);

                var lineX1 = 0.125f * shapeWidth + shapeX;
                geometryPath.addLine(lineX1, MathStringHelpers.addLineToFraction(adjValue0_px_height, 2.0F, rectY0, geometryPath, shapeX, lineY0_1, lineX1), shapeX, rectY0);
            } else {
                // Index 2 is the right end and index 3 the left fold; any other index reaches the
                // right fold, which is what index 4 from draw does.
                if (sectorIndex != 2) {
                    if (sectorIndex == 3) {
                        // left fold
                        var arcX = shapeX + adjValue0_px_width;
                        var arcY = adjValue0_px_height + shapeY;
                        var ringHeight = ringWidth / 2.0F;
                        var arcRad_Hxw = shapeWidth * 0.0555f;
                        geometryPath.addArc(arcX, arcY, arcRad_Hxw, ringHeight, 270.0F, -180.0F);
                        geometryPath.addArc(shapeWidth * 0.0722f + arcX, arcY + ringHeight, arcRad_Hxw, ringHeight, 270.0F, 90.0F);
                        geometryPath.closeShape();

                        var lineX0 = shapeWidth * 0.1277f + arcX;
                        geometryPath.addLine(lineX0, shapeY + shapeHeight - ringWidth / 4.0F, lineX0, arcY);
                        geometryPath.addLine(lineX0, arcY, shapeWidth * 0.0277F + arcX, arcY);
                        // Both fold branches return early, so only sectors 1 and 2 reach endPath
                        // below.
                        return geometryPath;
                    }
                    // right fold
                    var rightEdge = shapeX + shapeWidth;
                    var arcRad_Hxw = shapeWidth * 0.0555f;
                    var arcY = adjValue0_px_height + shapeY;
                    var ringHeight = ringWidth / 2.0F;
                    geometryPath.addArc(rightEdge - arcRad_Hxw - adjValue0_px_width, arcY, arcRad_Hxw, ringHeight, 270.0F, 180.0F);
                    var innerEdge = rightEdge - adjValue0_px_width;
                    // The right fold mirrors the left one: offsets that the left fold adds to arcX
                    // are subtracted here from the band's right inset.
                    var arcX0 = innerEdge - shapeWidth * 0.1277f;
                    geometryPath.addArc(arcX0, arcY + ringHeight, arcRad_Hxw, ringHeight, 270.0F, -90.0F);
                    geometryPath.closeShape();

                    geometryPath.addLine(arcX0, shapeY + shapeHeight - ringWidth / 4.0F, arcX0, arcY);
                    geometryPath.addLine(arcX0, arcY, innerEdge - shapeWidth * 0.0277F, arcY);
                    return geometryPath;
                }
                // right end
                var rectX0 = shapeX + shapeWidth;
                var rectY0 = shapeY + ringWidth;
                var rectX0_2 = rectX0 - adjValue0_px_width;
                geometryPath.addLine(rectX0, rectY0, rectX0_2, rectY0);
                var lineY0_1 = shapeY + shapeHeight;
                geometryPath.addLine(rectX0_2, rectY0, rectX0_2, lineY0_1 - 3.0F * ringWidth / 4.0F);

                var arcRad_Hxw0 = shapeWidth * 0.0555f;
                var arcY = shapeY + adjValue0_px_height;
                var ringHeight = ringWidth / 2.0F;
                geometryPath.addArc(rectX0 - arcRad_Hxw0 - adjValue0_px_width, arcY, arcRad_Hxw0, ringHeight, 0.0F, 90.0F);
                geometryPath.addArc(rectX0_2 - shapeWidth * 0.1277f, arcY + ringHeight, arcRad_Hxw0, ringHeight, 270.0F, -180.0F);

                // The notch point sits at 0.875 of the width, matching the 0.125 used by the left
                // end, so the two ends are symmetric.
                var lineX1 = 0.875f * shapeWidth + shapeX;
                geometryPath.addLine(lineX1, MathStringHelpers.addLineToFraction(adjValue0_px_height, 2.0F, rectY0, geometryPath, rectX0, lineY0_1, lineX1), rectX0, rectY0);
            }
            // Sector 0 and the fold sectors never reach this call, so only the two end pieces end
            // their path here.
            geometryPath.endPath();
        }

        return geometryPath;
    }

    /**
     * The canvas, position and widget go straight to the base renderer; the adjustment fields
     * start at zero until the first buildOutlinePath call.
     */
    public DialGlyph(AbstractGraphics canvas, float x, float y, Widget shape) {
        super(canvas, x, y, shape);
    }
}
